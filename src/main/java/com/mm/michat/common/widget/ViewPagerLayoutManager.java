/*
 * A LinearLayoutManager that pages: when its RecyclerView attaches, it hooks in a PagerSnapHelper
 * and a child attach listener. The listener reports onInitComplete when the first child arrives
 * and onPageRelease when a child leaves. Once a scroll settles, onPageSelected reports the snapped
 * view. The scroll overrides record the last delta, so a release can say which way the list was
 * moving.
 */
package com.mm.michat.common.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.OnViewPagerListener;

/**
 * A list layout that shows one full page at a time, like a pager: a fling or drag snaps to the
 * nearest page, and the OnViewPagerListener hears which page is shown and which one left. Paging
 * can be switched off with setScrollEnabled.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    /**
     * Attached only when the RecyclerView has no fling listener yet, because attachToRecyclerView
     * throws if another OnFlingListener is already set.
     */
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mListener;
    /** Sign of the last scroll: positive when moving to later pages. */
    private int mDrift;
    /**
     * Read by both canScroll methods; false stops dragging and flinging.
     */
    private boolean mScrollEnabled = true;

    private final RecyclerView.OnChildAttachStateChangeListener mAttachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                    // Fires only when the child count is 1, so adding later pages next to it does
                    // not fire it again.
                    if (mListener != null && getChildCount() == 1) {
                        mListener.onInitComplete();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                    if (mListener != null) {
                        // Passes true when the last scroll delta was zero or positive, that is
                        // when moving towards later pages.
                        mListener.onPageRelease(mDrift >= 0, getPosition(view), view);
                    }
                }
            };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        if (view.getOnFlingListener() == null) {
            mSnapHelper.attachToRecyclerView(view);
        }
        // Added on each attach and removed on detach, so the listener is not registered twice.
        view.addOnChildAttachStateChangeListener(mAttachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(mAttachListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && mListener != null) {
            // The view the snap helper would align; if its position is the last index, it is
            // reported as the last page.
            View snapView = mSnapHelper.findSnapView(this);
            if (snapView != null) {
                int position = getPosition(snapView);
                mListener.onPageSelected(position, snapView, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stores the raw delta; only its sign is used, in onPageRelease.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public boolean canScrollVertically() {
        return mScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return mScrollEnabled && super.canScrollHorizontally();
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        mScrollEnabled = scrollEnabled;
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mListener = listener;
    }
}
