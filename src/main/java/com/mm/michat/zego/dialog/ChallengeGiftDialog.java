/*
 * Shows a centered reward popup that lists the gift entries passed in the arguments under
 * "box_gift", one inflated row per entry, with a sure button that closes it. onCreate reads the
 * parcelable list. onCreateView sets a full-width window at 60% of screen height with a scale
 * animation. onViewCreated blocks outside taps and then builds the rows.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.zego.model.OpenLiveBoxEntity;

import java.util.ArrayList;

import androidx.annotation.NonNull;

/**
 * 挑战奖励礼物弹框
 */
public class ChallengeGiftDialog extends BaseDialogFragment {

    @BindView(R.id.ll_content)
    public LinearLayout ll_content;
    @BindView(R.id.rb_sure)
    public RoundButton rb_sure;

    private ArrayList<OpenLiveBoxEntity.DataBean> box_gift;

    private void initView() {
        try {
            // Clearing first makes a second pass rebuild the list instead of appending duplicate
            // rows.
            ll_content.removeAllViews();
            if (box_gift != null && box_gift.size() != 0) {
                for (int i = 0; i < box_gift.size(); i++) {
                    // Each row shows the count and then the name prefixed with 个, so a count of
                    // "3" and a name of "rose" read as "3" beside "个rose".
                    View view = View.inflate(mContext, R.layout.item_open_live_box, null);
                    TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
                    TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                    OpenLiveBoxEntity.DataBean dataBean = box_gift.get(i);
                    String name = dataBean.getName();
                    tv_count.setText(dataBean.getNum());
                    tv_name.setText("个" + name);
                    ll_content.addView(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        rb_sure.setOnClickListener(new View.OnClickListener() {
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
            // getParcelableArrayList returns null when the key is absent, and initView then adds
            // no rows.
            box_gift = bundle.getParcelableArrayList("box_gift");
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
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            // A 2000-pixel-tall screen gives a window 1200 pixels tall, centered on the screen.
            params.height = (int) (dm.heightPixels * 0.6);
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
        banCancel();//点击空白处是不能关闭的
        initView();
    }

    @Override
    public int getContentLayOut() {
        return R.layout.live_challenge_gift_dialog;
    }
}
