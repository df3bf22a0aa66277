/*
 * Row view for one entry in a received red-envelope list: it loads the entry's small head photo
 * into a circular image, then shows the nickname and the price. Views are looked up in field
 * initializers, which run after the super constructor, given item_receive_envelopes_detail, has
 * returned.
 */
package com.mm.michat.liveroom.adapters;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.zego.model.EnvelopesDetailEntity;

import unnamed.BaseViewHolder2;

public class EnvelopesDetailViewHolder extends BaseViewHolder2<EnvelopesDetailEntity.DataBean.HongbaolistBean> {

    @BindView(R.id.cir_head)
    public CircleImageView cir_head = $(R.id.cir_head);
    @BindView(R.id.tv_name)
    public TextView tv_name = $(R.id.tv_name);
    @BindView(R.id.tv_money)
    public TextView tv_money = $(R.id.tv_money);



    public EnvelopesDetailViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_receive_envelopes_detail);
    }

    @Override
    public void setData(EnvelopesDetailEntity.DataBean.HongbaolistBean item) {

        // Glide may serve the photo from memory and caches every form on disk; a failed load shows
        // the default head drawable.
        Glide.with(getContext())
                .load(item.getSmallheadpho())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.shanlian_default_man)
                .into(cir_head);

        String nickname = item.getNickname();
        // TextUtils.isEmpty also covers null, and setting empty text clears a name left behind by
        // a recycled row.
        if (TextUtils.isEmpty(nickname))
        {
            tv_name.setText("");
        }
        else
        {
            tv_name.setText(nickname);
        }

        // The price is followed by a fixed currency suffix, so a price of 20 shows as 20聊币.
        tv_money.setText(item.getPrice()+"聊币");
    }
}
