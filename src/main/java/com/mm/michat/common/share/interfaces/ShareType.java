package com.mm.michat.common.share.interfaces;

/**
 * Where a share goes: a WeChat chat or the WeChat moments.
 */
public enum ShareType {
    WECHAT, WECHAT_FRIENDS
}
