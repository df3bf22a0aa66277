/*
 * Shows a bottom-anchored, full-width sheet with a preview image and three buttons, and reports
 * which button was pressed to the OnClickListener set by setOnClickListener. onCreate reads an
 * image URL from the arguments. onViewCreated shows that image, or, when none was given, a
 * built-in drawable chosen by the current user's sex. Every button first dismisses the sheet and
 * then calls the matching listener method, so the listener runs after the dismiss has been
 * requested.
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

public class UpdateHeadDialog extends BaseDialogFragment {

    @Override
    public int getContentLayOut() {
        return R.layout.dialog_update_head;
    }
    @BindView(R.id.iv_beauty)
    public ImageView iv_beauty;
    @BindView(R.id.tv_choose_local)
    public TextView tv_choose_local;
    @BindView(R.id.tv_camera)
    public TextView tv_camera;
    @BindView(R.id.tv_cancel)
    public TextView tv_cancel;
    private String img_beauty,desc;
    private void initView(){
        if (!TextUtils.isEmpty(img_beauty)){
            // A non-empty URL takes priority over the built-in images.
            LiveUtils.loadImageNoMemCache(img_beauty,iv_beauty);
        } else {
            // "2" is the female user sex value
            if ("2".equals(UserSession.getInstance().getUserSex())) {
                iv_beauty.setImageResource(R.drawable.beauty_eg_lady);
            } else {
                iv_beauty.setImageResource(R.drawable.beauty_eg_man);
            }
        }
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            img_beauty = getArguments().getString("img_beauty");
            desc = getArguments().getString("desc");
        }
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        // Requested before the view is built, since window features must be set before content is
        // added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            // Zero padding with MATCH_PARENT width makes the sheet span the screen; of the two
            // background calls, the later transparent one is the one that stays.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @OnClick({R.id.tv_choose_local, R.id.tv_camera, R.id.tv_cancel})
    public void onViewClick(View v) {
        // Dismiss comes before dispatch, and the listener field is still read afterwards, so a
        // listener set before the click is still called; with none set, a click only closes the
        // sheet.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_choose_local:
                if (listener != null) {
                    listener.onLocal();
                }
                break;
            case R.id.tv_camera:
                if (listener != null) {
                    listener.onCamera();
                }
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }


    private OnClickListener listener;


    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each button press calls one of these: tv_choose_local calls onLocal, tv_camera calls
     * onCamera and tv_cancel calls onCancel.
     */
    public interface OnClickListener{
        void onLocal();
        void onCamera();
        void onCancel();
    }

}
