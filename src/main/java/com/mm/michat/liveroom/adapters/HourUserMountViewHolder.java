/*
 * Row view for one mount offered as an hourly rank reward: it loads the mount logo, shows the name
 * with a fixed one-day suffix, and shows a checked or unchecked mark. Views are looked up in field
 * initializers, which run after the super constructor, given item_dialog_hour_host_mount, has
 * returned.
 */
package com.mm.michat.liveroom.adapters;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;

import unnamed.BaseViewHolder2;

public class HourUserMountViewHolder extends BaseViewHolder2<LiveOnlineMemberEntityReqParam.HourRankReward.MountsBean> {

    @BindView(R.id.iv_mount)
    public ImageView iv_mount = $(R.id.iv_mount);
    @BindView(R.id.tv_name)
    public TextView tv_name = $(R.id.tv_name);
    @BindView(R.id.iv_isselected)
    public ImageView iv_isselected = $(R.id.iv_isselected);

    public HourUserMountViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_dialog_hour_host_mount);
    }

    @Override
    public void setData(LiveOnlineMemberEntityReqParam.HourRankReward.MountsBean item) {
        // Glide uses the ImageView's own context and caches every form on disk; a failed load
        // shows the default head drawable.
        Glide.with(iv_mount.getContext())
                .load(item.getLogo_url())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.shanlian_default_man)
                .into(iv_mount);

        tv_name.setText(item.getName()+" x1天");
        // Only is_checked equal to 1 counts as selected; 0 or any other value shows the unchecked
        // box.
        if (item.getIs_checked() == 1) {
            iv_isselected.setImageResource(R.drawable.mount_s);
        } else {
            iv_isselected.setImageResource(R.drawable.allcheckbox_n);
        }
    }
}
