/*
 * Completion handler for a request to switch a setting off: it logs the position, sets the item's
 * value to "0" and unchecks the row's switch through setCheckedImmediatelyNoEvent, without reading
 * data.
 */
package com.mm.michat.personal.adapter;

import unnamed.SettingResultCallback;
import unnamed.Logger2;

/**
 * 开关关闭后的回调.
 */
public class SwitchOffCallback implements SettingResultCallback {
    public final SwitchClickListener switchListener;

    public SwitchOffCallback(SwitchClickListener switchClickListener) {
        switchListener = switchClickListener;
    }

    @Override
    public void onclick(int position, Object data) {
        Logger2.e("设置完成后的回调：" + "index=" + position);
        switchListener.item.value = "0";
        switchListener.holder.sb_right.setCheckedImmediatelyNoEvent(false);
    }
}
