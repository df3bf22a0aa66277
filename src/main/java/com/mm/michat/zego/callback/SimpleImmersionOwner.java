package com.mm.michat.zego.callback;

 /*
 * @Title: SimpleImmersionOwner
 */

public interface SimpleImmersionOwner {
    /**
     * 是否可以实现沉浸式
     */
    boolean immersionBarEnabled();

    /**
     * 沉浸式初始化
     */
    void initImmersionBar();
}
