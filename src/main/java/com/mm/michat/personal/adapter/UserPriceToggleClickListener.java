/*
 * Handles a tap on a price row's switch by asking the holder's ImageLoadCallback to flip
 * item.field. When item.value is "1" it sends code 0 with UserPriceToggleOffCallback; otherwise it
 * sends code 1 with UserPriceToggleOnCallback. Item and holder are public so those callbacks can
 * update both.
 */
package com.mm.michat.personal.adapter;

import android.text.TextUtils;
import android.view.View;

import com.mm.michat.personal.model.SettingListBean;

public class UserPriceToggleClickListener implements View.OnClickListener {

    public final SettingListBean.SettingMenuBean item;
    public final UserPriceItemViewHolder holder;


    public UserPriceToggleClickListener(UserPriceItemViewHolder holder, SettingListBean.SettingMenuBean item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.equals("1", item.value)) {//按钮关闭掉,就调用关闭回掉

            if (UserPriceItemViewHolder.getListener(holder) != null)
                UserPriceItemViewHolder.getListener(holder).onclick(0, item.field, new UserPriceToggleOffCallback(this));
        } else {//按钮打开-->m打开回掉
            if (UserPriceItemViewHolder.getListener(holder) != null)
                UserPriceItemViewHolder.getListener(holder).onclick(1, item.field, new UserPriceToggleOnCallback(this));

        }

    }
}
