/*
 * Shows a centred dialog telling the user that the app, named by the appname string resource,
 * needs storage and device-information permissions. Callers hand in click listeners for the
 * confirm and cancel buttons through the two-argument constructor. onCreateView binds the views,
 * sets the message, installs any non-null listener on its button and routes the close area to the
 * cancel listener, or to dismiss when there is none. The @OnClick handler dismisses on either
 * button, but a listener installed after binding replaces the single click listener the button
 * holds.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlRoundButton;

import com.mm.michat.zego.dialog.BaseDialogFragment;
import androidx.annotation.NonNull;

/**
 * Lint is suppressed because of the constructor with arguments. When the system re-creates the
 * dialog it uses the empty constructor, so listeners passed in are lost.
 */
@SuppressLint("ValidFragment")
public class SplashPermissionDialog extends BaseDialogFragment {
    @BindView(R.id.confirmbutton)
    public AlxUrlRoundButton confirmbutton;
    @BindView(R.id.cancelbutton)
    public AlxUrlRoundButton cancelbutton;
    @BindView(R.id.layout_close)
    public LinearLayout layoutClose;
    public View.OnClickListener confirmListener;
    public View.OnClickListener cancelListener;
    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;
    @BindView(R.id.tv_content)
    public AppCompatTextView tvContent;
    public Unbinder unbinder;

    /**
     * The listeners are stored only here. The empty constructor leaves them null, so the buttons
     * and the close area only dismiss the dialog.
     */
    public SplashPermissionDialog(View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    public SplashPermissionDialog() {}

    @Override
    public int getContentLayOut() {
        return R.layout.dialog_splash_permission;
    }

    @Override
    public void initView(View view) {
        // initView and onCreateView both call ButterKnife.bind, and the Unbinder from the later
        // call replaces the earlier one in the field.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置样式
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog);
        setWidthRatio(0.7);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // The message starts with the app name from resources, followed by a fixed sentence about
        // the storage and device-information permissions.
        String sss = getResources().getString(R.string.appname) + "需要获取（存储空间）和（设备信息）权限，以保证功能的正常使用和良好体验";
        tvContent.setText(sss);
        if (confirmListener != null) confirmbutton.setOnClickListener(confirmListener);
        if (cancelListener != null) cancelbutton.setOnClickListener(cancelListener);
        // The close area falls back to dismiss. Unlike the two buttons, it has no @OnClick handler
        // of its own.
        layoutClose.setOnClickListener(cancelListener != null ? cancelListener : v -> dismiss());
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a destroy that happens before any bind call has run.
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Both buttons simply dismiss. A caller's listener, once installed in onCreateView, takes the
     * place of this handler.
     */
    @OnClick({R.id.cancelbutton, R.id.confirmbutton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancelbutton:
                dismiss();
                break;
            case R.id.confirmbutton:
                dismiss();
                break;
        }
    }
}
