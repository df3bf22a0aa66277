/*
 * Row view for one guard privilege: it loads the privilege icon, shows the name and remark, and
 * shows a detail image only when one is given. ButterKnife binds the views from the given item
 * view, and both images go through LiveUtils.loadImageNoMemCache.
 */
package com.mm.michat.liveroom.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.zego.model.GuardPrivilegeEntity;

import unnamed.BaseViewHolder2;
import unnamed.LiveUtils;

public class GuardPrivilegeViewHolder extends BaseViewHolder2<GuardPrivilegeEntity> {

    @BindView(R.id.iv_img)
    public ImageView iv_img;
    @BindView(R.id.tv_privilege_name)
    public TextView tv_privilege_name;
    @BindView(R.id.tv_privilege_remark)
    public TextView tv_privilege_remark;
    @BindView(R.id.iv_detail)
    public ImageView iv_detail;


    public GuardPrivilegeViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    @Override
    public void setData(GuardPrivilegeEntity guardPrivilegeEntity) {
        
        LiveUtils.loadImageNoMemCache(guardPrivilegeEntity.getRes_url(),iv_img);

        tv_privilege_name.setText(guardPrivilegeEntity.getPrivilege_name());
        tv_privilege_remark.setText(guardPrivilegeEntity.getPrivilege_remark());

        String privilege_detail = guardPrivilegeEntity.getPrivilege_detail();

        // privilege_detail is loaded as an image source. Null or empty text hides iv_detail, so a
        // recycled row does not keep the previous detail image visible.
        if (!TextUtils.isEmpty(privilege_detail)){

            LiveUtils.loadImageNoMemCache(privilege_detail,iv_detail);
            iv_detail.setVisibility(View.VISIBLE);
        }else{
            iv_detail.setVisibility(View.GONE);
        }
    }
}
