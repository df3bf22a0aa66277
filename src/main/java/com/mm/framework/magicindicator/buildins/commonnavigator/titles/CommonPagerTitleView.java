/*
 * A FrameLayout title that forwards each of the four selection and paging events unchanged to one
 * optional listener, and reports the edges of its first child as its content area. setContentView
 * inflates a layout as that child. With no child, the whole title counts as content, so an
 * indicator that wraps content spans the full title.
 */
package com.mm.framework.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.mm.framework.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * A title made of any layout. What it shows when selected, deselected or while paging is left to
 * its OnPagerTitleChangeListener.
 */
public class CommonPagerTitleView extends FrameLayout implements IMeasurablePagerTitleView {
    private OnPagerTitleChangeListener mOnPagerTitleChangeListener;

    public CommonPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // With no listener set, the event is dropped.
        if (mOnPagerTitleChangeListener != null) {
            mOnPagerTitleChangeListener.onSelected(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mOnPagerTitleChangeListener != null) {
            mOnPagerTitleChangeListener.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (mOnPagerTitleChangeListener != null) {
            mOnPagerTitleChangeListener.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (mOnPagerTitleChangeListener != null) {
            mOnPagerTitleChangeListener.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }

    /**
     * Falls back to this view itself when there is no child.
     */
    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : this;
    }

    @Override
    public int getContentLeft() {
        View content = content();
        // A child's edges are already relative to this title, which is the frame
        // IMeasurablePagerTitleView expects; the navigator then adds the title's own position.
        return content == this ? 0 : content.getLeft();
    }

    @Override
    public int getContentTop() {
        View content = content();
        return content == this ? 0 : content.getTop();
    }

    @Override
    public int getContentRight() {
        View content = content();
        // With no child, the content spans the title's own 0 to width and 0 to height.
        return content == this ? getWidth() : content.getRight();
    }

    @Override
    public int getContentBottom() {
        View content = content();
        return content == this ? getHeight() : content.getBottom();
    }

    /**
     * Shows the given layout as this title, keeping the layout's own size.
     */
    public void setContentView(int layoutId) {
        // Clears the old content so that the new layout becomes the first child.
        removeAllViews();
        // Passing this view as the parent without attaching lets the layout's root keep its own
        // size attributes as FrameLayout params; addView then attaches it.
        View child = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(child);
    }

    public void setOnPagerTitleChangeListener(OnPagerTitleChangeListener onPagerTitleChangeListener) {
        mOnPagerTitleChangeListener = onPagerTitleChangeListener;
    }

    /**
     * Told the same events as an IPagerTitleView.
     */
    public interface OnPagerTitleChangeListener {

        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);

        void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

        void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
    }
}
