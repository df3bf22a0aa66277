/*
 * Callback that asks the implementer to slide the view to the previous host.
 */
package com.mm.michat.zego.callback;

//切换到上一个主播
public interface SwitchHostSlideCallback {
    void slideLastHost();
}
