/*
 * Centred dialog, 60% of the screen height, that lists the reward items passed in the "box_gift"
 * argument. It calls banCancel before building the rows. One row is inflated for each item, and
 * the confirm button dismisses the dialog.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.zego.model.LiveActivityEntity;

import java.util.ArrayList;

import androidx.annotation.NonNull;

/**
 * <p>功能:礼物弹框\/p>
 */
public class BuyFirstPunchDialog extends BaseDialogFragment {
    @BindView(R.id.ll_content)
    public LinearLayout ll_content;
    @BindView(R.id.rb_sure)
    public RoundButton rb_sure;

    /**
     * This list holds the items to show. It stays null when there are no arguments or no
     * "box_gift" list, and in that case no rows are added.
     */
    private ArrayList<LiveActivityEntity.FirstPunchListBean> box_gift;

    private void initView() {
        try {
            // Existing rows are cleared first, so calling this again does not add duplicate rows.
            ll_content.removeAllViews();
            if (box_gift != null && box_gift.size() != 0) {
                for (int i = 0; i < box_gift.size(); i++) {
                    View itemview = View.inflate(mContext, R.layout.item_open_live_box, null);
                    TextView tv_count = (TextView) itemview.findViewById(R.id.tv_count);
                    TextView tv_name = (TextView) itemview.findViewById(R.id.tv_name);
                    LiveActivityEntity.FirstPunchListBean itemData = box_gift.get(i);

                    String name = itemData.getName();    //礼物名字
                    String num = itemData.getNum();  //数量
                    String validity = itemData.getValidity(); //有效时长

                    // Example: with no validity, num "3" and name "rose", the row reads "3" then
                    // "个rose". With validity "7", it reads "7天" then "rose".
                    if (TextUtils.isEmpty(validity)) {
                        tv_count.setText(num);
                        tv_name.setText("个" + name);
                    } else {
                        tv_count.setText(validity + "天");
                        tv_name.setText(name);
                    }
                    ll_content.addView(itemview);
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
        Bundle bd = getArguments();
        if (bd != null) {
            box_gift = bd.getParcelableArrayList("box_gift");
        }
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Example: on a screen 1920 pixels high, the dialog is (int)(1920 * 0.6) = 1152 pixels
            // tall.
            lp.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.6);
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // banCancel runs before the content is built, and the confirm button is left as the way to
        // close.
        banCancel();
        initView();
    }

    @Override
    public int getContentLayOut() {
        return R.layout.live_challenge_gift_dialog;
    }

}
