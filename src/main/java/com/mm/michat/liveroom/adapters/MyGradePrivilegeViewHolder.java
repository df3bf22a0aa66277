/*
 * Shows one level-privilege row: the privilege icon loaded without memory caching, its title, and
 * a round button naming the level that unlocks it. ButterKnife binds the views in the constructor
 * before any setData call.
 */
package com.mm.michat.liveroom.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.zego.model.MineGradeEntity;

import unnamed.BaseViewHolder2;
import unnamed.LiveUtils;

public class MyGradePrivilegeViewHolder extends BaseViewHolder2<MineGradeEntity.DataBeanX.LevelPrivilegeBean> {

    @BindView(R.id.iv_img)
    public ImageView iv_img;

    @BindView(R.id.tv_privilege_name)
    public TextView tv_privilege_name;

    @BindView(R.id.rb_guard)
    public RoundButton rb_guard;

    public MyGradePrivilegeViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(MineGradeEntity.DataBeanX.LevelPrivilegeBean mCurrentItem) {
        LiveUtils.loadImageNoMemCache(mCurrentItem.getIcon(), iv_img);
        tv_privilege_name.setText(mCurrentItem.getTitle());
        // The level is concatenated as is, so level 5 gives "LV5开启".
        rb_guard.setText("LV" + mCurrentItem.getLevel() + "开启");
    }
}
