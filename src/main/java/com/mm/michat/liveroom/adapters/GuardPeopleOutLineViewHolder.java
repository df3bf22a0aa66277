/*
 * Row view for one offline guard, filled the same way as the online row: it loads the head photo,
 * shows the name and a time span from the validity timestamp, and picks a badge image from
 * product_id. ButterKnife binds the views from the given item view.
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

public class GuardPeopleOutLineViewHolder extends BaseViewHolder2<LiveGuardDetailEntity.DataBean.OfflineBean> {

    @BindView(R.id.cir_head)
    public CircleImageView cir_head;
    @BindView(R.id.tv_user_name)
    public TextView tv_user_name;
    @BindView(R.id.tv_guard_time)
    public TextView tv_guard_time;
    @BindView(R.id.iv_guard_bg)
    public ImageView iv_guard_bg;


    public GuardPeopleOutLineViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(LiveGuardDetailEntity.DataBean.OfflineBean offlineBean) {

        LiveUtils.loadCachedOrUrl(offlineBean.getHeadpho(), cir_head);

        tv_user_name.setText(offlineBean.getName());

        // validity holds seconds, and multiplying by 1000 gives the milliseconds that
        // millis2String takes, so "120" becomes 120000. Non-numeric or null text makes
        // Long.parseLong throw NumberFormatException.
        String millis2String = KKTimeUtils.millis2String(Long.parseLong(offlineBean.getValidity()) * 1000);

        String fitTimeSpanByNow = KKTimeUtils.getFitTimeSpanByNow(millis2String, 1);
        tv_guard_time.setText(fitTimeSpanByNow);

        // Visibility is reset before the check so a recycled row that hid the badge can show it
        // again. Product ids other than "16" and "17" hide it.
        iv_guard_bg.setVisibility(View.VISIBLE);
        String product_id = offlineBean.getProduct_id();
        if ("16".equals(product_id)) {
            iv_guard_bg.setImageResource(R.drawable.guard_pileum_silver);
        } else if ("17".equals(product_id)) {
            iv_guard_bg.setImageResource(R.drawable.guard_pileum_gold);
        } else {
            iv_guard_bg.setVisibility(View.GONE);
        }
    }
}
