/*
 * Shows a centered popup for a fan-level gift bag. When its sure button is tapped, it closes,
 * notifies an optional listener and asks the server to open the bag for the current user. The gift
 * image, name and count arrive as string arguments read in onCreate. Without an image URL the
 * popup falls back to a stock icon and label. onCreateView sets up a full-width, content-height
 * window with a scale animation before the content view is built.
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

import unnamed.ApiClient;
import unnamed.BusEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpCallback;
import unnamed.LiveUtils;
import unnamed.ToastUtils;
import androidx.annotation.NonNull;

public class FansPropBagDialog extends BaseDialogFragment {

    @BindView(R.id.iv_gif)
    public ImageView iv_gif;
    @BindView(R.id.tv_gif)
    public TextView tv_gif;
    @BindView(R.id.tv_describe)
    public TextView tv_describe;
    private OnClickListener listener;

    private String gift_img;

    private String gift_name;

    private String gift_count;

    private void initView() {
        if (!TextUtils.isEmpty(gift_img)) {
            // With an image, the label joins name and count with an asterisk, so "rose" and "2"
            // show "rose*2". The image is loaded without the memory cache.
            LiveUtils.loadImageNoMemCache(gift_img, iv_gif);
            tv_gif.setText(gift_name + "*" + gift_count);
        } else {
            // An empty or missing image URL selects the built-in bag icon and label, and name and
            // count are ignored.
            iv_gif.setImageResource(R.drawable.knapsack_icon_gift);
            tv_gif.setText("粉丝等级大礼包");
        }
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            gift_img = bundle.getString("gift_img");
            gift_name = bundle.getString("gift_name");
            gift_count = bundle.getString("gift_count");
        }
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {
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

    @OnClick({R.id.rb_sure})
    public void onViewClick(View v) {
        if (v.getId() == R.id.rb_sure) {
            // The popup closes and the listener runs before the request is sent. The request goes
            // out whether or not a listener was set.
            dismiss();
            if (listener != null) {
                listener.onSure();
            }
            openPropBag();
        }
    }

    /**
     * 打开背包
     */
    private void openPropBag() {
        ApiClient.getInstance().openFansPropBag(UserSession.getInstance().getUserid(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String o) {
                // Success posts "refresh_gift" to EventBus subscribers. Failure shows a toast.
                EventBus.getDefault().post(new BusEvent("refresh_gift"));
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // A blank error message is replaced by a fixed failure text.
                ToastUtils.show(TextUtils.isEmpty(errMsg) ? "打开失败" : errMsg);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Optional: with no listener set, tapping sure still closes the popup and opens the bag.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getContentLayOut() {
        return R.layout.dialog_fans_prop_bag;
    }

    public interface OnClickListener {
        void onSure();
    }
}
