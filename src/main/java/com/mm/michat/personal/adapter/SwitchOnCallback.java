/*
 * Completion handler for a request to switch a setting on: it logs the position, sets the item's
 * value to "1" and checks the row's switch through setCheckedImmediatelyNoEvent, without reading
 * data.
 */
package com.mm.michat.personal.adapter;

import unnamed.SettingResultCallback;
import unnamed.Logger2;

/**
 * 开关打开后的回调.
 */
public class SwitchOnCallback implements SettingResultCallback {
    public final SwitchClickListener switchListener;

    public SwitchOnCallback(SwitchClickListener switchClickListener) {
        switchListener = switchClickListener;
    }

    @Override
    public void onclick(int position, Object data) {
        Logger2.log("设置完成后的回调：" + "index=" + position);
        switchListener.item.value = "1";
        switchListener.holder.sb_right.setCheckedImmediatelyNoEvent(true);
    }
}
