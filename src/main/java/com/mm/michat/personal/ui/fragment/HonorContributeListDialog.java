/*
 * Centred dialog that congratulates the user on a lit-up honour. initViews reads the honour passed
 * to the constructor. It loads the owner image with Glide, puts the name into a congratulation
 * line and shows the reward text, each only when that value is non-empty. The OK button dismisses
 * the dialog, and the ButterKnife binding made in initViews is released in onDestroyView.
 */
package com.mm.michat.personal.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.entity.OtherUserInfoHonors;

import unnamed.BaseCenterDialog;
import unnamed.StringUtils2;
import androidx.annotation.NonNull;

/**
 * The lint check is suppressed because of the non-default constructor. If the system recreates the
 * dialog through the empty constructor, honorInfo is null and initViews leaves the views as
 * inflated.
 */
@SuppressLint("ValidFragment")
public class HonorContributeListDialog extends BaseCenterDialog{
    public Unbinder unbinder;
    @BindView(R.id.rb_ok)
    public RoundButton rb_ok;
    @BindView(R.id.iv_honors)
    public ImageView iv_honors;
    @BindView(R.id.iv_honor_name)
    public TextView  iv_honor_name;
    @BindView(R.id.iv_honor_reward)
    public TextView iv_honor_reward;

    public OtherUserInfoHonors honorInfo;

    public HonorContributeListDialog(){

    }

    public HonorContributeListDialog(OtherUserInfoHonors honorInfo){
        this.honorInfo = honorInfo;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.center_dialog_honor_ranklist;
    }

    @Override
    public void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        if (honorInfo != null) {
            if (!StringUtils2.isEmpty(honorInfo.image_owner)) {
                // Glide may use the memory cache, caches both source and transformed images on
                // disk, and shows default_img if the load fails.
                Glide.with(getContext())
                        .load(honorInfo.image_owner)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.default_img)
                        .into(iv_honors);
            }
            if (!TextUtils.isEmpty(honorInfo.name)) {
                // For a name "X" the text reads 恭喜您，点亮“X”.
                iv_honor_name.setText("恭喜您，点亮“" + honorInfo.name + "”");
            }
            if (!TextUtils.isEmpty(honorInfo.reward)) {
                iv_honor_reward.setText(honorInfo.reward);
            }
        }

    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CenterDialog);
        setWidthRatio(0.78);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder!=null){
            unbinder.unbind();
        }
    }

    @OnClick({R.id.rb_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_ok:
                dismiss();
                break;
        }
    }

}
