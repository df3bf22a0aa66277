/*
 * Callback for an anchor link request, reporting the resulting chat message on success or an
 * integer code and error text on failure.
 */
package com.mm.michat.zego.callback;

import com.mm.michat.chat.entity.ChatMessage;

/**
 * @Title: AuchorLinkCallback
 * @Package com.mm.michat.zego.callback
 */
public interface AuchorLinkCallback {
    void onSuccess(ChatMessage chatMessage);

    void onFail(int code,String error);
}
