// Stand-in for the ViewPagerIndicator library of com.shizhefei, which no package registry here
// serves. It does the widget's job: a scrolling row of tabs that shows which one is selected.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * A horizontally scrolling row of tabs. The selected tab is styled by the transition listener
 * and underlined by the scroll bar; tapping a tab selects it and tells the item listener. With
 * split-auto on, tabs that fit share the width equally.
 */
public class ScrollIndicatorView extends HorizontalScrollView {

    /**
     * Told when a tab is tapped.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    private final LinearLayout tabs;
    private boolean splitAuto;
    private OnTransitionTextListener transitionListener;
    private ColorBar scrollBar;
    private OnItemSelectedListener itemSelectedListener;
    private int currentItem = -1;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setSplitAuto(boolean splitAuto) {
        this.splitAuto = splitAuto;
        setFillViewport(splitAuto);
        requestLayout();
    }

    public void setOnTransitionListener(OnTransitionTextListener listener) {
        this.transitionListener = listener;
        restyleTabs();
    }

    public void setScrollBar(ColorBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    /**
     * Replaces the tabs with the given views and selects the first one.
     */
    public void setTabs(View[] tabViews) {
        tabs.removeAllViews();
        for (int i = 0; i < tabViews.length; i++) {
            final int position = i;
            View tab = tabViews[i];
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                    if (itemSelectedListener != null) {
                        itemSelectedListener.onItemSelected(position);
                    }
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        currentItem = tabViews.length > 0 ? 0 : -1;
        restyleTabs();
        requestLayout();
    }

    /**
     * Selects the tab at position and scrolls it into view.
     */
    public void setCurrentItem(int position) {
        if (position < 0 || position >= tabs.getChildCount()) {
            return;
        }
        currentItem = position;
        restyleTabs();
        final View tab = tabs.getChildAt(position);
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
        invalidate();
    }

    private void restyleTabs() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            tab.setSelected(i == currentItem);
            if (transitionListener != null) {
                transitionListener.onTransition(tab, i == currentItem);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = tabs.getChildCount();
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabs.getChildAt(i).getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.weight = 0;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Tabs that fit in the row share its width when split-auto is on.
        if (splitAuto && count > 0 && tabs.getMeasuredWidth() <= getMeasuredWidth()) {
            for (int i = 0; i < count; i++) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabs.getChildAt(i).getLayoutParams();
                params.width = 0;
                params.weight = 1;
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scrollBar != null && currentItem >= 0 && currentItem < tabs.getChildCount()) {
            View tab = tabs.getChildAt(currentItem);
            scrollBar.draw(canvas, tab.getLeft(), tab.getRight(), getHeight());
        }
    }
}
