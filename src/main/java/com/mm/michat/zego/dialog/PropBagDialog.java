/*
 * Shows a full-width, content-height dialog centred on screen, which the user cannot cancel and
 * closes only through its rb_sure view. onCreate reads the "gif_img", "gif_type" and
 * "gif_describe" arguments. After the views are bound, initView calls banCancel. A tap on rb_sure
 * dismisses the dialog, notifies the optional OnClickListener, and then asks ApiClient.openPropBag
 * to act for the current user id. On success a "refresh_gift" BusEvent goes out on the default
 * EventBus.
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
import com.mm.michat.login.entity.UserSession;

import org.greenrobot.eventbus.EventBus;
import unnamed.BusEvent;
import unnamed.ApiClient;
import unnamed.HttpCallback;
import androidx.annotation.Nullable;

public class PropBagDialog extends BaseDialogFragment {

    @BindView(R.id.iv_gif)
    public ImageView iv_gif;
    @BindView(R.id.tv_gif)
    public TextView tv_gif;
    @BindView(R.id.tv_describe)
    public TextView tv_describe;

    /**
     * Filled from the arguments in onCreate. They stay null when no arguments are given.
     */
    private String gif_img;
    private String gif_type;
    private String gif_describe;

    /**
     * Optional caller hook. It stays null unless setOnClickListener is called before the tap.
     */
    private OnClickListener listener;
    /**
     * Callback fired once for each rb_sure tap, before the network request is sent.
     */
    public interface OnClickListener{
        void onSure();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            gif_img = bundle.getString("gif_img");
            gif_type = bundle.getString("gif_type");
            gif_describe = bundle.getString("gif_describe");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if(window != null){
            window.getDecorView().setPadding(0, 0, 0, 0);
            //设置属性
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Unlike the other dialogs here, the width fills the screen while the height still
            // wraps the content.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getContentLayOut() {
        return R.layout.dialog_prop_bag;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView(){
        // Called only after super.onViewCreated, so the base class has its dialog and views in
        // place.
        banCancel();
    }

    @OnClick({R.id.rb_sure})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.rb_sure:
                // Order on a tap: dismiss the dialog, call the listener, then start the request.
                // The request does not depend on the dialog, so it still runs after the dismiss.
                dismiss();
                if (listener != null) {
                    listener.onSure();
                }
                openPropBag();
                break;
        }
    }

    private void openPropBag(){
        // Uses whichever user id UserSession holds at tap time. The response arrives
        // asynchronously, after the dialog is gone.
        ApiClient.getInstance().openPropBag(UserSession.getInstance().getUserid(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Subscribers that handle "refresh_gift" reload their gift data only after the
                // server has accepted the request.
                EventBus.getDefault().post(new BusEvent("refresh_gift"));
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }
    /**
     * Replaces any earlier listener. Passing null turns the callback off.
     */
    public void setOnClickListener(OnClickListener listener){
        this.listener = listener;
    }
}
