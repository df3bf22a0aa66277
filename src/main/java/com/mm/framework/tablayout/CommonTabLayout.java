/*
 * A horizontal LinearLayout that turns a list of CustomTabEntity into TextView tabs and restyles
 * every tab whenever the selection changes. setTabData rebuilds the children and clamps
 * mCurrentTab. setCurrentTab and tab clicks both go through updateTabs, which sets each tab's
 * colour, bold or normal style and bottom icon. dispatchDraw then draws the short bar under the
 * selected tab, but only when that tab's selected icon is 0.
 */
package com.mm.framework.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.framework.tablayout.listener.CustomTabEntity;
import com.mm.framework.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A row of tabs sharing the width equally. The selected tab shows its text dark and bold with its
 * selected icon under the text, or a short line under it when it has no icon; the others show
 * their text grey with their unselected icon. A tap selects the tab and tells the listener.
 */
public class CommonTabLayout extends LinearLayout {
    private static final int SELECTED_TEXT_COLOR = Color.parseColor("#333333");
    private static final int UNSELECTED_TEXT_COLOR = Color.parseColor("#999999");
    private static final int INDICATOR_COLOR = Color.parseColor("#FF7A21");

    /**
     * Copied from the caller in setTabData, so changes to the caller's list do not reach the tabs;
     * child i always pairs with entry i.
     */
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mIndicatorPaint.setColor(INDICATOR_COLOR);
    }

    /**
     * Converts dp to pixels at the screen's density.
     */
    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Builds one tab per entity, keeping the selected index where it still exists.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        mTabEntities.clear();
        if (tabEntities != null) {
            mTabEntities.addAll(tabEntities);
        }
        removeAllViews();
        for (int i = 0; i < mTabEntities.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setText(mTabEntities.get(i).getTabTitle());
            tab.setCompoundDrawablePadding((int) dp(2));
            final int position = i;
            // A tap on a new tab selects it first and then calls onTabSelect. A tap on the
            // selected tab only calls onTabReselect.
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentTab != position) {
                        setCurrentTab(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Example: selected index 4 with 3 tabs becomes 2; an empty list gives max(0, -1) = 0.
        mCurrentTab = Math.max(0, Math.min(mCurrentTab, mTabEntities.size() - 1));
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /**
     * Selects a tab without telling the listener.
     */
    public void setCurrentTab(int currentTab) {
        // Out-of-range indexes are ignored, including every index when there are no tabs.
        if (currentTab < 0 || currentTab >= mTabEntities.size()) {
            return;
        }
        mCurrentTab = currentTab;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            // Each child is a TextView built by setTabData, at the same index as its entity.
            TextView tab = (TextView) getChildAt(i);
            CustomTabEntity entity = mTabEntities.get(i);
            boolean selected = i == mCurrentTab;
            tab.setTextColor(selected ? SELECTED_TEXT_COLOR : UNSELECTED_TEXT_COLOR);
            tab.setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
            int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            // The icon goes below the text; an id of 0 leaves that position without a drawable.
            tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, icon);
        }
        // Redraws so that dispatchDraw moves the bar to the newly selected tab.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Returns when there are no tabs (index 0 with 0 children) or when the selected tab has
        // its own icon.
        if (mCurrentTab >= getChildCount() || mTabEntities.get(mCurrentTab).getTabSelectedIcon() != 0) {
            return;
        }
        View tab = getChildAt(mCurrentTab);
        // Example: a tab from 100 to 300 gives centre 200 and a bar from 200 − 10 dp to 200 + 10
        // dp, 2 dp high at the bottom, with a 1 dp corner radius that rounds its ends.
        float center = (tab.getLeft() + tab.getRight()) / 2f;
        float halfWidth = dp(10);
        float height = dp(2);
        canvas.drawRoundRect(center - halfWidth, getHeight() - height, center + halfWidth, getHeight(),
                height / 2, height / 2, mIndicatorPaint);
    }
}
