/*
 * Row view for one fans medal. ButterKnife binds the medal image and the name from the given item
 * view, and setData writes the entity's two values into them.
 */
package com.mm.michat.liveroom.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.zego.model.FansMedalEntity;

import unnamed.BaseViewHolder2;

public class FansMedalViewHolder extends BaseViewHolder2<FansMedalEntity> {

    @BindView(R.id.iv_fans_medal)
    public ImageView iv_fans_medal;
    @BindView(R.id.tv_fans_name)
    public TextView tv_fans_name;


    public FansMedalViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(FansMedalEntity datas) {
        // getFans_medal goes to setImageResource, so it must be a drawable resource id, not a URL.
        iv_fans_medal.setImageResource(datas.getFans_medal());
        tv_fans_name.setText(datas.getFans_name());
    }
}
