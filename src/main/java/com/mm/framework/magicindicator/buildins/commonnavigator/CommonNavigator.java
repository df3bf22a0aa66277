/*
 * Builds a tab strip from a CommonNavigatorAdapter and keeps its titles, its indicator and its
 * scroll position in step with the pager callbacks it receives. init() drops every child view and
 * builds them again whenever the navigator is attached, gets a new adapter while attached, or
 * hears the adapter's data change. The title row is a horizontal LinearLayout laid over a
 * FrameLayout that holds the indicator, and both sit inside a HorizontalScrollView unless adjust
 * mode is on. After each layout, onLayout records every title's edges as PositionData and hands
 * the list to the indicator, which reads it when pages scroll. onPageScrolled and onPageSelected
 * do nothing until init has run once.
 */
package com.mm.framework.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.mm.framework.magicindicator.abs.IPagerNavigator;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.mm.framework.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * The usual tab strip: a row of title views from the adapter with the adapter's indicator drawn
 * under them. In adjust mode the titles share the full width by their weights; otherwise they keep
 * their own widths and the row scrolls so that the selected title stays in sight.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    /**
     * Null in adjust mode, where the titles fill the width and nothing scrolls; scrollToPosition
     * returns early in that case.
     */
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    /**
     * Comes from the adapter and may be null. It is added as a child only when it is a View, but
     * it gets the pager callbacks whatever its type.
     */
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;
    /**
     * Read only by init, so a change takes effect at the next rebuild.
     */
    private boolean mAdjustMode;
    /**
     * Set by onAttachToMagicIndicator. While it is false, setAdapter and data changes only record
     * the adapter and skip the rebuild.
     */
    private boolean mAttached;
    /** Where the selected title's centre sits across the visible width, from 0 (left) to 1. */
    private float mScrollPivotX = 0.5f;
    /**
     * Holds one entry per child of the title container, in child order. It is cleared and refilled
     * on every layout. The shown indicators store this same list object, so they see each refill
     * without being handed the list again.
     */
    private final List<PositionData> mPositionDataList = new ArrayList<>();
    /**
     * Index of the selected page. init clamps it into range, and onLayout uses it to put the
     * indicator and the scroll back on the selected title.
     */
    private int mCurrentIndex;
    /**
     * Last state passed to onPageScrollStateChanged. onLayout repositions only while it is 0.
     */
    private int mScrollState;
    /**
     * The previous position plus offset. onPageScrolled compares against it to tell which way the
     * pager is moving.
     */
    private float mLastScrollPosition;
    /** How far each title is selected, 0 to 1, as last told to it. */
    private float[] mEnterPercents = new float[0];
    /**
     * Whether each title was last told onSelected, so that onPageSelected calls onSelected or
     * onDeselected only on a change.
     */
    private boolean[] mSelected = new boolean[0];

    /**
     * Registered with the adapter in setAdapter, so the adapter's notifyDataSetChanged rebuilds
     * the strip while the navigator is attached.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    /**
     * Moves the observer from the old adapter to the new one. Passing the same adapter again
     * returns at once, so the observer is never registered twice. Passing null while attached
     * rebuilds with no titles and no indicator.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        if (mAttached) {
            init();
        }
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    /**
     * Builds the whole view tree from the adapter and puts every title into its starting state.
     * The state arrays are sized to the adapter's count here, and the scroll and selection
     * callbacks index by those arrays.
     */
    private void init() {
        // Without this, each rebuild would stack another content tree on top of the old one.
        removeAllViews();
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        mIndicatorContainer = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The indicator container is added before the titles, so the indicator is drawn beneath
        // them.
        content.addView(mIndicatorContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // In adjust mode the row takes the full width so that the weights can share it. Otherwise
        // the row wraps its titles and may grow wider than the navigator, which is what lets the
        // scroll view scroll.
        content.addView(mTitleContainer, new FrameLayout.LayoutParams(
                mAdjustMode ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (mAdjustMode) {
            mScrollView = null;
            addView(content, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mScrollView.addView(content, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(mScrollView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // A null adapter gives 0 titles, empty arrays and no indicator.
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        mEnterPercents = new float[count];
        mSelected = new boolean[count];
        mPositionDataList.clear();
        // Example: selected index 5 with 3 titles becomes 2; with 0 titles it becomes 0.
        if (mCurrentIndex >= count) {
            mCurrentIndex = Math.max(count - 1, 0);
        }
        // Starts direction tracking from the selected page, so the first onPageScrolled compares
        // against it.
        mLastScrollPosition = mCurrentIndex;
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = mAdapter.getTitleView(context, i);
            // Only titles that are Views are put into the row.
            if (titleView instanceof View) {
                LinearLayout.LayoutParams lp;
                if (mAdjustMode) {
                    // A width of 0 with a weight lets LinearLayout split the whole width by
                    // weight. Example: weights 1, 1 and 2 over 400 px give 100, 100 and 200.
                    lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,
                            mAdapter.getTitleWeight(context, i));
                } else {
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
                mTitleContainer.addView((View) titleView, lp);
            }
        }
        mIndicator = mAdapter == null ? null : mAdapter.getIndicator(context);
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Runs after all titles are added so that getTitle can find them. The selected title gets
        // onSelected and onEnter with 1; every other title gets onDeselected and onLeave with 1,
        // both with leftToRight false.
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = getTitle(i);
            if (titleView == null) {
                continue;
            }
            if (i == mCurrentIndex) {
                mSelected[i] = true;
                mEnterPercents[i] = 1;
                titleView.onSelected(i, count);
                titleView.onEnter(i, count, 1, false);
            } else {
                titleView.onDeselected(i, count);
                titleView.onLeave(i, count, 1, false);
            }
        }
    }

    /**
     * Returns null before init, for an index outside the row, or when the child is not a title
     * view.
     */
    private IPagerTitleView getTitle(int index) {
        if (mTitleContainer == null || index < 0 || index >= mTitleContainer.getChildCount()) {
            return null;
        }
        View child = mTitleContainer.getChildAt(index);
        return child instanceof IPagerTitleView ? (IPagerTitleView) child : null;
    }

    /**
     * Records where every title ended up after layout, so that the indicator and the scroll work
     * from real pixel positions.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) {
            return;
        }
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View child = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            // These edges are relative to the title container. That container sits at the origin
            // of the same content frame as the indicator container, so the indicator can draw at
            // these numbers directly, even when the row is scrolled.
            data.mLeft = child.getLeft();
            data.mTop = child.getTop();
            data.mRight = child.getRight();
            data.mBottom = child.getBottom();
            // Content edges from the title are relative to the title itself, so they are shifted
            // by the title's left and top. Example: a title at left 120 with content left 10 gives
            // a content left of 130.
            if (child instanceof IMeasurablePagerTitleView) {
                IMeasurablePagerTitleView measurable = (IMeasurablePagerTitleView) child;
                data.mContentLeft = data.mLeft + measurable.getContentLeft();
                data.mContentTop = data.mTop + measurable.getContentTop();
                data.mContentRight = data.mLeft + measurable.getContentRight();
                data.mContentBottom = data.mTop + measurable.getContentBottom();
            } else {
                data.mContentLeft = data.mLeft;
                data.mContentTop = data.mTop;
                data.mContentRight = data.mRight;
                data.mContentBottom = data.mBottom;
            }
            mPositionDataList.add(data);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
        }
        // When the pager is not scrolling, this puts the indicator back on the selected title and
        // scrolls the row to it, because title positions may have changed (for example on the
        // first layout after a rebuild).
        if (mScrollState == 0 && !mPositionDataList.isEmpty()) {
            if (mIndicator != null) {
                mIndicator.onPageScrolled(mCurrentIndex, 0, 0);
            }
            scrollToPosition(mCurrentIndex, 0);
        }
    }

    /**
     * Scrolls so that the point between the centres of the current and next title, at the given
     * offset, lands at the pivot of the visible width. Example: width 400 and pivot 0.5; current
     * centre 300 gives 100, next centre 500 gives 300, and offset 0.25 scrolls to 150. Position is
     * clamped, so on the last page the next title is the current one.
     */
    private void scrollToPosition(int position, float positionOffset) {
        if (mScrollView == null || mPositionDataList.isEmpty()) {
            return;
        }
        int last = mPositionDataList.size() - 1;
        PositionData current = mPositionDataList.get(Math.max(0, Math.min(position, last)));
        PositionData next = mPositionDataList.get(Math.max(0, Math.min(position + 1, last)));
        float currentX = current.horizontalCenter() - getWidth() * mScrollPivotX;
        float nextX = next.horizontalCenter() - getWidth() * mScrollPivotX;
        mScrollView.scrollTo((int) (currentX + (nextX - currentX) * positionOffset), 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mTitleContainer == null) {
            return;
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        float scrollPosition = position + positionOffset;
        boolean leftToRight = scrollPosition >= mLastScrollPosition;
        mLastScrollPosition = scrollPosition;
        int count = mEnterPercents.length;
        for (int i = 0; i < count; i++) {
            float percent = 0;
            // Only the titles at position and position + 1 get a nonzero share. Example: position
            // 2 with offset 0.3 gives title 2 a share of 0.7, title 3 a share of 0.3, and every
            // other title 0.
            if (i == position) {
                percent = 1 - positionOffset;
            } else if (i == position + 1) {
                percent = positionOffset;
            }
            // Skips unchanged titles, so titles sitting at 0 are not told again on every scroll
            // frame.
            if (percent == mEnterPercents[i]) {
                continue;
            }
            IPagerTitleView titleView = getTitle(i);
            if (titleView != null) {
                // A rising share is reported as onEnter with the share; a falling share as onLeave
                // with 1 minus the share. Example: title 2 going from 1 to 0.7 gets onLeave with
                // 0.3.
                if (percent > mEnterPercents[i]) {
                    titleView.onEnter(i, count, percent, leftToRight);
                } else {
                    titleView.onLeave(i, count, 1 - percent, leftToRight);
                }
            }
            // Stored even when no title view exists, so the next comparison stays in step with the
            // pager.
            mEnterPercents[i] = percent;
        }
        scrollToPosition(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        if (mTitleContainer == null) {
            return;
        }
        // Stored first so that the next layout places the indicator and the scroll on this page.
        mCurrentIndex = position;
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        // Uses the size from the last init rather than the adapter's current count.
        int count = mSelected.length;
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = getTitle(i);
            if (i == position && !mSelected[i]) {
                mSelected[i] = true;
                if (titleView != null) {
                    titleView.onSelected(i, count);
                }
            } else if (i != position && mSelected[i]) {
                mSelected[i] = false;
                if (titleView != null) {
                    titleView.onDeselected(i, count);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Recorded even before init, so that onLayout sees the current state.
        mScrollState = state;
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        mAttached = true;
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        // Only clears the flag; the built views stay, and any later adapter changes wait until the
        // navigator is attached again.
        mAttached = false;
    }

    /**
     * Also called by the adapter through mObserver.
     */
    @Override
    public void notifyDataSetChanged() {
        if (mAttached) {
            init();
        }
    }
}
