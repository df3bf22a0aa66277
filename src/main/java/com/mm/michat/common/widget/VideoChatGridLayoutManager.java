package com.mm.michat.common.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The vertical grid of the video chat list, with the given number of columns.
 */
public class VideoChatGridLayoutManager extends GridLayoutManager {

    public VideoChatGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
