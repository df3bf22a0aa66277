/*
 * Binds a LoveRankModel into the item_user_rank row: the place, the avatar from smallheadpho and
 * sex, the nickname and num. The fragment manager and the two type strings are only stored in
 * public fields.
 */
package com.mm.michat.home.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.mm.michat.R;
import com.mm.michat.personal.model.LoveRankModel;

import unnamed.AvatarLoader;
import unnamed.BaseViewHolder2;

/**
 * A row of the love rank: the place, the picture, nickname and the rank's value.
 */
public class UserLoveRankViewHolder extends BaseViewHolder2<LoveRankModel> {

    /**
     * Field initializers run after the super constructor returns, so these lookups happen once it
     * has set up the item_user_rank row.
     */
    public TextView rankText = $(R.id.tv_ranking);
    public ImageView headImage = $(R.id.iv_head_pic);
    public TextView nameText = $(R.id.tv_name);
    public TextView numText = $(R.id.tv_num);
    public FragmentManager fragmentManager;
    public String dataType;
    public String timeType;

    public UserLoveRankViewHolder(ViewGroup parent, FragmentManager fragmentManager, String dataType, String timeType) {
        super(parent, R.layout.item_user_rank);
        this.fragmentManager = fragmentManager;
        this.dataType = dataType;
        this.timeType = timeType;
    }

    @Override
    public void setData(LoveRankModel data) {
        rankText.setText(data.sort);
        AvatarLoader.loadAvatar(data.smallheadpho, headImage, data.sex);
        nameText.setText(data.nickname);
        numText.setText(data.num);
    }
}
