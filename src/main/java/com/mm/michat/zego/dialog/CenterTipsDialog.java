/*
 * Centred tips dialog with two layouts chosen by the "toast_style" argument. The toast layout
 * shows only the description and calls banCancel. The normal layout shows an optional title, the
 * description, a confirm button and an optional cancel button. onCreate copies the arguments
 * stored under the public key fields into private fields, and initView, run from onViewCreated,
 * applies them. Both buttons dismiss the dialog first and then call the listener if one is set.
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
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.common.activity.WebActivity;

import androidx.annotation.NonNull;

/**
 * 中心提示弹框
 * 支持两种类型：1是一般确定取消弹框，2是toast弹框
 */
public class CenterTipsDialog extends BaseDialogFragment {
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_describe)
    public TextView tv_describe;
    @BindView(R.id.view_divider)
    public View view_divider;
    @BindView(R.id.tv_cancel)
    public TextView tv_cancel;
    @BindView(R.id.tv_sure)
    public TextView tv_sure;

    //toast弹框
    @BindView(R.id.tv_toast_title)
    public TextView tv_toast_title;
    @BindView(R.id.tv_toast_remark)
    public TextView tv_toast_remark;

    @BindView(R.id.ll_normal)
    public LinearLayout ll_normal;
    @BindView(R.id.ll_toast)
    public LinearLayout ll_toast;

    /**
     * Callers store values in the arguments bundle under these keys, and onCreate reads them back
     * with the same keys.
     */
    public static String TITLE_KEY = "title";
    public static String CONTENT_KEY = "describe";
    public static String SURE_TEXT = "sure_text";
    public static String CANCEL_TEXT = "cancel_text";
    public static String CANCEL_KEY = "isNeedCancel";
    public static String TOAST_STYLE = "toast_style";

    private String title;
    private String describe;
    private String sure_text;
    private String cancel_text;
    /**
     * Both flags default to false, so the normal layout without a cancel button is used when they
     * are not given.
     */
    private boolean isNeedCancel;
    private boolean isToastStyle;

    private OnClickListener listener;

    private void initView() {
        // The toast branch sets only the remark text; tv_toast_title and the normal views are not
        // touched.
        if (isToastStyle) {
            banCancel();
            ll_toast.setVisibility(View.VISIBLE);
            tv_toast_remark.setText(describe);
        } else {
            ll_normal.setVisibility(View.VISIBLE);
            // This code only ever makes the divider and cancel button visible; when the flag is
            // false they keep the visibility the layout gives them.
            if (isNeedCancel) {
                view_divider.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(title)) {
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(title);
            } else {
                tv_title.setVisibility(View.GONE);
            }
            tv_describe.setText(describe);
            // An empty or null sure_text leaves the layout's own button text in place, and
            // cancel_text below works the same way.
            if (!TextUtils.isEmpty(sure_text)) {
                tv_sure.setText(sure_text);
            }
            if (!TextUtils.isEmpty(cancel_text)) {
                tv_cancel.setText(cancel_text);
            }
        }
    }

    @Override
    public float getDimAmount() {
        // Uses a 0.6 dim when the host context is a WebActivity, and otherwise whatever the base
        // class returns.
        if (mContext instanceof WebActivity)
            return 0.6f;
        return super.getDimAmount();
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bd = getArguments();
        if (bd != null) {
            // Each containsKey check means that a key which is missing leaves its field at the
            // default of false or null.
            if (bd.containsKey(TOAST_STYLE))
                isToastStyle = bd.getBoolean(TOAST_STYLE);
            if (bd.containsKey(CANCEL_KEY))
                isNeedCancel = bd.getBoolean(CANCEL_KEY);
            if (bd.containsKey(TITLE_KEY))
                title = bd.getString(TITLE_KEY);
            if (bd.containsKey(SURE_TEXT))
                sure_text = bd.getString(SURE_TEXT);
            if (bd.containsKey(CANCEL_TEXT))
                cancel_text = bd.getString(CANCEL_TEXT);
            if (bd.containsKey(CONTENT_KEY))
                describe = bd.getString(CONTENT_KEY);
        }
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }

        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @OnClick({R.id.tv_sure,R.id.tv_cancel})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // The dialog is dismissed before the callback runs, and with no listener set the
                // buttons only dismiss.
                dismiss();
                if(listener!=null)
                    listener.onSure();
                break;
            case R.id.tv_cancel:
                dismiss();
                if(listener!=null)
                    listener.onCancel();
                break;
        }
    }


    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Listener for the two buttons; it is not stored in the arguments bundle.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface  OnClickListener{
        void onSure();
        void onCancel();
    }

    @Override
    public int getContentLayOut() {
        return R.layout.base_dialog;
    }
}
