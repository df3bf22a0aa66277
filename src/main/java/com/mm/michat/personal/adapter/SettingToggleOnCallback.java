/*
 * Completion callback for switching on. It logs the code, then stores "1" in the tapped item's
 * value and checks the holder's switch, whatever code arrives.
 */
package com.mm.michat.personal.adapter;

import unnamed.SettingResultCallback;
import unnamed.Logger2;

public class SettingToggleOnCallback implements SettingResultCallback {

    public final SettingToggleClickListener outer;

    public SettingToggleOnCallback(SettingToggleClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onclick(int code, Object data) {
        Logger2.logInfo("设置完成后的回调：index=" + code);
        outer.item.value = "1";
        outer.holder.sb_right.setCheckedImmediatelyNoEvent(true);
    }

}
