/*
 * Shows a centred, content-sized dialog with a background image, a level and an explanation, all
 * taken from the fragment arguments "url", "level" and "explain". onCreate reads the arguments and
 * records the PRIVILEGE_DETAIL event through PayManager. onCreateView styles the window before the
 * base class inflates getContentLayOut(). onViewCreated runs after the views are bound and fills
 * them. Tapping iv_close dismisses the dialog.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.michat.R;

import unnamed.AppConstants;
import unnamed.LiveUtils;
import unnamed.PayManager;
import androidx.annotation.Nullable;

public class PrivilegeDetailDialog extends BaseDialogFragment{

    @BindView(R.id.iv_bg)
    public ImageView iv_bg;
    @BindView(R.id.tv_level)
    public TextView tv_level;
    @BindView(R.id.tv_explain)
    public TextView tv_explain;

    /**
     * Read once in onCreate. If the dialog has no arguments, these stay null.
     */
    private String url;
    private String level;
    private String explain;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
            level = bundle.getString("level");
            explain = bundle.getString("explain");
        }
        // Runs on every creation, including a re-creation after a configuration change.
        PayManager.record(mContext, AppConstants.PRIVILEGE_DETAIL);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the base class adds content, so this call
        // comes before super.onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if(window != null){
            window.getDecorView().setPadding(0, 0, 0, 0);
            //设置属性
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable());
            // A transparent window background, together with the zero decor padding, leaves only
            // the layout's own drawing visible around the content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean isEasyCancel() {
        return true;
    }

    @Override
    public int getContentLayOut() {
        return R.layout.dialog_privilege_detail;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LiveUtils.loadImageNoMemCache(url, iv_bg);
        // Appends "级" to the level, so "5" shows as "5级". A null level gives "null级" through Java
        // string concatenation.
        tv_level.setText(level + "级");
        tv_explain.setText(explain);
    }


    @OnClick({R.id.iv_close})
    public void onViewClick(View v) {
        // iv_close is the only id wired by @OnClick, so this one case handles every click routed
        // here.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
