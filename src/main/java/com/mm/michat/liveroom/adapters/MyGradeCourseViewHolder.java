/*
 * Shows one level-promotion course row: an image loaded without memory caching, the course title
 * and its explanation text. ButterKnife binds the views in the constructor, so they are ready
 * before the first setData. Each bind overwrites all three views, so a recycled row keeps nothing
 * from its previous item.
 */
package com.mm.michat.liveroom.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.zego.model.MineGradeEntity;

import unnamed.BaseViewHolder2;
import unnamed.LiveUtils;

public class MyGradeCourseViewHolder extends BaseViewHolder2<MineGradeEntity.DataBeanX.LevelPromoteBean.DataBean> {

    @BindView(R.id.iv_img)
    public ImageView iv_img;

    @BindView(R.id.tv_course_name)
    public TextView tv_course_name;

    @BindView(R.id.tv_detail)
    public TextView tv_detail;


    public MyGradeCourseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(MineGradeEntity.DataBeanX.LevelPromoteBean.DataBean mCurrentItem) {
        LiveUtils.loadImageNoMemCache(mCurrentItem.getImg(), iv_img);
        tv_course_name.setText(mCurrentItem.getTitle());
        tv_detail.setText(mCurrentItem.getExplain());
    }
}
