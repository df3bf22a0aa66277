/*
 * Row view for one online guard in a guard detail list: it loads the head photo, shows the name
 * and a time span taken from the validity timestamp, and picks a badge image from product_id.
 * ButterKnife binds the views from the given item view.
 */
package com.mm.michat.liveroom.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.zego.model.LiveGuardDetailEntity;
import com.mm.michat.zego.utils.KKTimeUtils;

import unnamed.BaseViewHolder2;
import unnamed.LiveUtils;

public class GuardPeopleOnLineViewHolder extends BaseViewHolder2<LiveGuardDetailEntity.DataBean.OnlineBean> {

    @BindView(R.id.cir_head)
    public CircleImageView cir_head;
    @BindView(R.id.tv_user_name)
    public TextView tv_user_name;
    @BindView(R.id.tv_guard_time)
    public TextView tv_guard_time;
    @BindView(R.id.iv_guard_bg)
    public ImageView iv_guard_bg;

    
    public GuardPeopleOnLineViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    @Override
    public void setData(LiveGuardDetailEntity.DataBean.OnlineBean onlineBean) {

        LiveUtils.loadCachedOrUrl(onlineBean.getHeadpho(),cir_head);
        
        tv_user_name.setText(onlineBean.getName());
        
        // validity is parsed as seconds and scaled to milliseconds before formatting, so "60"
        // becomes 60000. Long.parseLong throws NumberFormatException for null or non-numeric text.
        String millis2String = KKTimeUtils.millis2String(Long.parseLong(onlineBean.getValidity()) * 1000);

        String fitTimeSpanByNow = KKTimeUtils.getFitTimeSpanByNow(millis2String, 1);
        tv_guard_time.setText(fitTimeSpanByNow);

        // The badge is made visible again first, since a recycled row may have hidden it. Only
        // product_id "16" or "17" gets a badge; any other value hides it.
        iv_guard_bg.setVisibility(View.VISIBLE);
        String product_id = onlineBean.getProduct_id();
        if ("16".equals(product_id)) {
            iv_guard_bg.setImageResource(R.drawable.guard_pileum_silver);
        }else if ("17".equals(product_id)) {
            iv_guard_bg.setImageResource(R.drawable.guard_pileum_gold);
        }else{
            iv_guard_bg.setVisibility(View.GONE);
        }

    }
}
