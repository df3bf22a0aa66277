/*
 * Shows a full-width bottom dialog with an anchor's avatar and name and one confirm button. The
 * constructor stores the name, avatar and sex. onCreate inflates the layout, places the window at
 * the bottom and calls initView, which fills the views. A tap on the button closes the dialog and
 * then calls the listener registered through setOnClickItemListener, if any.
 */
package com.mm.michat.zego.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

import unnamed.LiveUtils;

public class FollowAnchorDialog extends Dialog implements View.OnClickListener{

    private Context mContext;
    private CircleImageView cir_head;
    private RoundButton rb_sure;
    private TextView tv_name;
    private String anchor_name;
    private String anchor_head;
    private OnClickItemListener listener;
    /**
     * Passed along with the avatar address to the image loader.
     */
    private String sex;

    public FollowAnchorDialog(Context context, int themeResId, String name, String head, String sex) {
        super(context, themeResId);
        this.mContext = context;
        this.anchor_name = name;
        this.anchor_head = head;
        this.sex = sex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_follow_anchor, null);
        setContentView(view);

        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(lp);
        }

        // Tapping outside closes the dialog without calling the listener.
        setCanceledOnTouchOutside(true);

        initView();
    }

    /**
     * The listener is read only at click time, so it can be set before or after the dialog is
     * shown.
     */
    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    public interface OnClickItemListener{
        void onFollow();
    }

    private void initView() {
        cir_head = (CircleImageView) findViewById(R.id.cir_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        rb_sure = findViewById(R.id.rb_sure);
        LiveUtils.loadImageWithErrorNoCache(anchor_head, cir_head, sex);
        // With an empty name the text view keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(anchor_name)){
            tv_name.setText(anchor_name);
        }
        rb_sure.setOnClickListener(FollowAnchorDialog.this);
    }

    @Override
    public void onClick(View v) {
        // Dismisses for any clicked view before the switch; only rb_sure then calls onFollow.
        dismiss();
        switch (v.getId()){
            case R.id.rb_sure:
                if (listener != null){
                    listener.onFollow();
                }

                break;
        }
    }
}
