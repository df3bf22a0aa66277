package com.mm.michat.home.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.mm.michat.R;
import com.mm.michat.personal.model.RankModel;

import unnamed.AvatarLoader;
import unnamed.BaseViewHolder2;

/**
 * A row of a user rank: the place, the user's picture, nickname and the rank's value. The list
 * that holds it opens the user's page on a tap.
 */
public class UserRankViewHolderK1 extends BaseViewHolder2<RankModel> {

    public TextView rankText = $(R.id.tv_ranking);
    public ImageView headImage = $(R.id.iv_head_pic);
    public TextView nameText = $(R.id.tv_name);
    public TextView numText = $(R.id.tv_num);
    public FragmentManager fragmentManager;
    public String dataType;
    public String timeType;

    public UserRankViewHolderK1(ViewGroup parent, FragmentManager fragmentManager, String dataType, String timeType) {
        super(parent, R.layout.item_user_rank);
        this.fragmentManager = fragmentManager;
        this.dataType = dataType;
        this.timeType = timeType;
    }

    @Override
    public void setData(RankModel data) {
        rankText.setText(data.sort);
        AvatarLoader.loadAvatar(data.smallheadpho, headImage, data.sex);
        nameText.setText(data.nickname);
        numText.setText(data.num);
    }
}
