/*
 * Runs when the confirm button of the pop_text dialog built by ItemClickListener is pressed, and
 * opens that listener's item jump_page as a deep link using the holder's constructor context.
 */
package com.mm.michat.personal.adapter;

import unnamed.CommonTwoButtonDialog;
import unnamed.DeepLinkRouter;

/**
 * 弹窗确定监听.
 */
public class PopConfirmListener implements CommonTwoButtonDialog.OnConfirmListener {
    public final ItemClickListener itemListener;

    public PopConfirmListener(ItemClickListener itemClickListener) {
        itemListener = itemClickListener;
    }

    @Override
    public void onConfirm() {
        DeepLinkRouter.openUrl(itemListener.item.jump_page, AnchorSettingListViewHolder.contextOf(itemListener.holder));
    }
}
