package com.mm.michat.home.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import unnamed.TrendVideoViewHolder;

/**
 * A video trend (isvideo "1") of a user's trends: the video trend row, whose taps it handles
 * itself as {@link UserTrendsPhotoViewHolder2.RowActions} says.
 */
public class UserTrendsVideoViewHolder2 extends TrendVideoViewHolder {

    /** The trend's isvideo value, which is also the list's view type for it. */
    public static final String VIEW_TYPE = "1";
    public static final String TYPE = VIEW_TYPE;
    public static final String ITEM_TYPE = VIEW_TYPE;

    public UserTrendsVideoViewHolder2(ViewGroup parent, FragmentManager fragmentManager, String type, String source) {
        super(parent, new UserTrendsPhotoViewHolder2.RowActions(parent.getContext(), fragmentManager, source), null, type);
    }
}
