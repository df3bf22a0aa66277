/*
 * Shows a centred dialog with a description and an example head image, plus close and confirm
 * buttons. onCreate reads the optional "desc" and "img_beauty" arguments. onViewCreated applies
 * them through initView and then calls banCancel. Each button dismisses the dialog before
 * notifying the listener set through setOnClickListener, if there is one.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.mm.michat.login.entity.UserSession;

import unnamed.LiveUtils;
import androidx.annotation.NonNull;

public class PerfectHeadDialog extends BaseDialogFragment {

    @BindView(R.id.iv_beauty)
    public ImageView iv_beauty;
    @BindView(R.id.tv_describe)
    public TextView tv_describe;
    /**
     * Optional text from the "desc" argument; when it is empty, the layout's own text stays.
     */
    private String desc;
    /**
     * Optional image URL from the "img_beauty" argument; when it is empty, a bundled example image
     * is shown.
     */
    private String img_beauty;

    /**
     * Callback pair for the two buttons. With no listener set, the buttons only dismiss.
     */
    public interface OnClickListener {

        void onSure();

        void onCancel();
    }

    private OnClickListener listener;

    public PerfectHeadDialog() {

    }


    private void initView() {
        if (!TextUtils.isEmpty(desc)) {
            tv_describe.setText(desc);
        }

        if (TextUtils.isEmpty(img_beauty)) {
            // versionUpdate is true when the session's sex value is "2", which selects the lady
            // image. Any other value, null included, selects the man image.
            boolean versionUpdate = "2".equals(UserSession.getInstance().getUserSex());
            iv_beauty.setImageResource(versionUpdate ? R.drawable.beauty_eg_lady : R.drawable.beauty_eg_man);
        } else {
            // Remote images load through LiveUtils without the memory cache.
            LiveUtils.loadImageNoMemCache(img_beauty, iv_beauty);
        }
    }


    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            desc = bundle.getString("desc");
            img_beauty = bundle.getString("img_beauty");
        }
    }

    @Override
    public int getContentLayOut() {
        return R.layout.dialog_perfect_head;
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {
        // Styles the window as a full-width, centred dialog with the scale animation and a
        // transparent background, before the base class builds the view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {

            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(layoutParams);

            window.setBackgroundDrawable(new ColorDrawable());
            // The background color of the dialog
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @OnClick({R.id.iv_close, R.id.rb_sure})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Dismisses first, so the listener runs after the dialog is already closing.
                dismiss();
                if (listener != null)
                    listener.onCancel();
                break;
            case R.id.rb_sure:
                dismiss();
                if (listener != null)
                    listener.onSure();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        banCancel();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
