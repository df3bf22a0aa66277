/*
 * Row view for one user level in a level explanation list: it shows "LV" plus the level, the
 * experience needed, a privilege text built from the private-chat count and the description, and a
 * level logo. ButterKnife binds the views from the given item view.
 */
package com.mm.michat.liveroom.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.zego.model.LevelExplainEntity;

import unnamed.BaseViewHolder2;
import unnamed.StringUtils2;

public class GradeExplainViewHolder extends BaseViewHolder2<LevelExplainEntity.DataBean> {

    @BindView(R.id.tv_level)
    public TextView tv_level;
    @BindView(R.id.tv_upgrade_experience)
    public TextView tv_upgrade_experience;
    @BindView(R.id.tv_privilege)
    public TextView tv_privilege;
    @BindView(R.id.iv_grade_logo)
    public ImageView iv_grade_logo;
    @BindView(R.id.tv_level_p) public TextView tv_level_p;



    public GradeExplainViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(LevelExplainEntity.DataBean datas) {

        tv_level.setText("LV" + datas.getLevel());
        tv_upgrade_experience.setText(datas.getCredithigher());

        // Choosing the privilege text: an empty or "0" friends_num shows only the description, and
        // "-1" shows a fixed no-limit text. Any other value puts the count in front, so "5" with
        // describe "VIP" gives "私聊人数*5\nVIP".
        String friends_num = datas.getFriends_num();
        if (TextUtils.isEmpty(friends_num) || "0".equals(friends_num)) {
            String describe = datas.getDescribe();
            if (!TextUtils.isEmpty(describe)) {
                tv_privilege.setText(describe);
            } else {
                tv_privilege.setText("");
            }
        } else if ("-1".equals(friends_num)) {
            tv_privilege.setText("私聊人数无上限");
        } else {
            String describe = datas.getDescribe();
            if (!TextUtils.isEmpty(describe)) {
                tv_privilege.setText("私聊人数*" + friends_num + "\n" + describe);
            } else {
                tv_privilege.setText("私聊人数*" + friends_num);
            }

        }

        // Any exception while choosing or loading the logo is printed and swallowed; the texts set
        // above stay in place.
        try {
            String image_url;
            // A non-empty img_new is loaded and the level number also goes into tv_level_p;
            // otherwise img is loaded and that label is cleared.
            if(!StringUtils2.isEmpty(datas.getImg_new())){
                image_url = datas.getImg_new();
                tv_level_p.setText(""+datas.getLevel());
            }else{
                image_url = datas.getImg();
                tv_level_p.setText("");
            }
            Glide.with(getContext())
                    .load(image_url)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(iv_grade_logo);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
