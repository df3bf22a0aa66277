package com.mm.michat.chat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.ItemChangeAnimator;

/**
 * The gift panel's list of pages (and each page's grid): a RecyclerView whose item animator is
 * an ItemChangeAnimator, so its callers can turn the change animation off.
 */
public class GiftMsgRecycleView extends RecyclerView {

    public GiftMsgRecycleView(Context context) {
        this(context, null);
    }

    public GiftMsgRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setItemAnimator(new ItemChangeAnimator());
    }
}
