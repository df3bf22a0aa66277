/*
 * Shows a centered popup with a challenge stage number taken from the "checkpoints" string
 * argument. onCreate stores the string. onCreateView sets a full-width window of content height
 * with a scale animation. onViewCreated writes the stage label and makes the close icon dismiss
 * the popup.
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

import com.mm.michat.R;

import androidx.annotation.NonNull;

/**
 * 挑战成功弹框
 */
public class ChallengeSuccessDialog extends BaseDialogFragment {

    @BindView(R.id.tv_checkpoint)
    public TextView tv_checkpoint;
    @BindView(R.id.iv_close)
    public ImageView iv_close;

    private String checkpoints;

    private void initView() {
        try {
            if (!TextUtils.isEmpty(checkpoints)) {
                // The label shows the parsed value minus one, so "5" becomes "第 4 关" and "0"
                // becomes "第 -1 关". A non-numeric value throws NumberFormatException, which is
                // caught below, and the layout's own text stays.
                int ch = Integer.parseInt(checkpoints);
                tv_checkpoint.setText("第 " + (ch - 1) + " 关");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The close icon is wired even when parsing fails, because this comes after the try block.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields null, and initView then skips the stage label.
            checkpoints = bundle.getString("checkpoints");
        }
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            params.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public int getContentLayOut() {
        return R.layout.live_challenge_success_dialog;
    }
}
