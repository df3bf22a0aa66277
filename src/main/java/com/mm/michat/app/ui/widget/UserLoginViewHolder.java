/*
 * Fills one row of an account list from a FindAccountListBean, showing the avatar, nickname, ID
 * and a selected/unselected marker. The constructor passes the row layout to the base class and
 * assigns the four view fields. setData then overwrites every field for each bound item, so a
 * reused row never keeps stale content.
 */
package com.mm.michat.app.ui.widget;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.RoundImageView;
import com.mm.michat.R;
import com.mm.michat.personal.entity.FindAccountListBean;

import unnamed.BaseViewHolder2;
import unnamed.DefaultAvatarProvider;

public class UserLoginViewHolder extends BaseViewHolder2<FindAccountListBean> {


    @BindView(R.id.iv_head)
    public RoundImageView iv_head;

    @BindView(R.id.tv_name)
    public TextView tv_name;

    @BindView(R.id.tv_id)
    public TextView tv_id;


    @BindView(R.id.iv_isselected)
    public ImageView iv_isselected;


    public UserLoginViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_dialog_userlogin);
        iv_head = (RoundImageView) $(R.id.iv_head);
        tv_name = (TextView) $(R.id.tv_name);
        tv_id = (TextView) $(R.id.tv_id);
        iv_isselected = (ImageView) $(R.id.iv_isselected);
    }

    @Override
    public void setData(FindAccountListBean data) {

        // A non-empty small-photo URL is loaded by Glide with memory caching and full disk
        // caching. If that load fails, the sex-based default avatar appears instead. An empty URL
        // goes straight to that default.
        if (!TextUtils.isEmpty(data.getSmallheadpho())) {
            Glide.with(iv_head.getContext()).load(data.getSmallheadpho()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(DefaultAvatarProvider.getInstance().getAvatarRes(data.getSex())).into(iv_head);
        } else {
            iv_head.setImageResource(DefaultAvatarProvider.getInstance().getAvatarRes(data.getSex()));
        }

        // An empty nickname or username clears the view's text.
        if (!TextUtils.isEmpty(data.getNickname())) {
            tv_name.setText(data.getNickname());
        } else {
            tv_name.setText("");
        }
        if (!TextUtils.isEmpty(data.getUsername())) {
            // The username gets a fixed prefix, so a username of 12345 displays as "ID:12345".
            tv_id.setText("ID:" + data.getUsername());
        } else {
            tv_id.setText("");
        }
        // Only an is_checked value of exactly 1 shows the selected drawable; 0 or any other value
        // shows the unselected one.
        if(data.getIs_checked() == 1){
            iv_isselected.setImageResource(R.drawable.d_hcl_s);
        }else{
            iv_isselected.setImageResource(R.drawable.d_hcl_n);
        }
    }


}
