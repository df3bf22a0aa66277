/*
 * Lists only the permissions the app still lacks, with a title built from the app name and a
 * settings path ("Settings - Apps - <app> - Permissions") for granting them by hand.
 * PermissionUtil checks the phone-state and external-storage permission arrays from
 * MichatBaseActivity, and each row is hidden once its permission is held. Each of the two buttons
 * and the close area gets the caller's listener if one exists, or a dismiss lambda. The close area
 * uses the cancel listener. There is no @OnClick handler, so the listeners set in onCreateView are
 * the only click handling.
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
import butterknife.Unbinder;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.AlxUrlRoundButton;

import com.mm.michat.zego.dialog.BaseDialogFragment;
import androidx.annotation.NonNull;
import unnamed.PermissionUtil;

/**
 * The constructor with arguments makes this lint check fail. A system re-creation goes through the
 * empty constructor and comes back with null listeners, so every click target dismisses.
 */
@SuppressLint("ValidFragment")
public class SplashPermissionDialog2 extends BaseDialogFragment {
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
    @BindView(R.id.rv_readphone)
    public SuperTextView rvReadphone;
    @BindView(R.id.tv_writeex)
    public SuperTextView tvWriteex;
    public Unbinder unbinder;

    public SplashPermissionDialog2() {}

    public SplashPermissionDialog2(View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    @Override
    public int getContentLayOut() {
        return R.layout.dialog2_splash_permission;
    }

    @Override
    public void initView(View view) {
        // onCreateView binds again, and its Unbinder replaces the one stored here.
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
        // Example: if phone state is granted but storage is not, only the storage row stays
        // visible. If both are granted, both rows are hidden and only the title and path remain.
        boolean readPhone = PermissionUtil.hasPermissions(getContext(), MichatBaseActivity.readPhoneStatePerms);
        boolean writeExternal = PermissionUtil.hasPermissions(getContext(), MichatBaseActivity.writeExternalStoragePerms);
        if (readPhone) {
            rvReadphone.setVisibility(View.GONE);
        } else {
            rvReadphone.setVisibility(View.VISIBLE);
        }
        if (writeExternal) {
            tvWriteex.setVisibility(View.GONE);
        } else {
            tvWriteex.setVisibility(View.VISIBLE);
        }
        String appname = getResources().getString(R.string.appname);
        tvTitle.setText(appname + "需要下列权限才能正常使用");
        tvContent.setText("路径：设置-应用-" + appname + "-权限");
        // Each target falls back to dismiss on its own, so a caller that passes only a confirm
        // listener still gets cancel and close that dismiss.
        confirmbutton.setOnClickListener(confirmListener != null ? confirmListener : v -> dismiss());
        cancelbutton.setOnClickListener(cancelListener != null ? cancelListener : v -> dismiss());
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

}
