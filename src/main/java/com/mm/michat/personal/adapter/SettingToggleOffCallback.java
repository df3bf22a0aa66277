/*
 * Completion callback for switching off. It logs the code, then stores "0" in the tapped item's
 * value and unchecks the holder's switch, whatever code arrives.
 */
package com.mm.michat.personal.adapter;

import unnamed.SettingResultCallback;
import unnamed.Logger2;

public class SettingToggleOffCallback implements SettingResultCallback {

    public final SettingToggleClickListener outer;

    public SettingToggleOffCallback(SettingToggleClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onclick(int code, Object data) {
        Logger2.logError("设置完成后的回调：index=" + code);
        outer.item.value = "0";
        outer.holder.sb_right.setCheckedImmediatelyNoEvent(false);
    }

}
