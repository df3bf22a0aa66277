/*
 * Turns a tap on a row's switch into a request to the holder's ImageLoadCallback. The item's
 * current value chooses the request: 0 (off) with SwitchOffCallback when value is "1", otherwise 1
 * (on) with SwitchOnCallback. item.field is passed to name the setting, and nothing happens when
 * the holder has no callback.
 */
package com.mm.michat.personal.adapter;

import android.text.TextUtils;
import android.view.View;

import com.mm.michat.personal.model.SettingListBean;

/**
 * 开关被点击.
 */
public class SwitchClickListener implements View.OnClickListener {
    public final AnchorSettingListViewHolder holder;
    public final SettingListBean.SettingMenuBean item;

    public SwitchClickListener(AnchorSettingListViewHolder anchorSettingListViewHolder, SettingListBean.SettingMenuBean item) {
        holder = anchorSettingListViewHolder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // This method changes neither item.value nor sb_right; that is left to SwitchOffCallback
        // or SwitchOnCallback when they are called.
        if (TextUtils.equals("1", item.value)) { //取消设置
            if(AnchorSettingListViewHolder.clickListenerOf(holder)!=null){
                AnchorSettingListViewHolder.clickListenerOf(holder).onclick(0, item.field, new SwitchOffCallback(this));
            }
        } else {
            if(AnchorSettingListViewHolder.clickListenerOf(holder)!=null){
                AnchorSettingListViewHolder.clickListenerOf(holder).onclick(1, item.field, new SwitchOnCallback(this));
            }
        }
    }

}
