/*
 * Both playTo and playBy redraw the whole row through showDots, so the number of children follows
 * the given set's page count. The old position that playBy receives is not used here; it is there
 * for subclasses. Dots are plain ImageViews whose oval drawables are rebuilt on every call.
 */
package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;

import unnamed.DensityUtil;

/**
 * A row of dots under the emoticon pager, one per page of the current page set, the current page's
 * dot marked.
 */
public class EmoticonsIndicatorView extends LinearLayout {
    private static final int COLOR_NORMAL = 0xFFCCCCCC;
    private static final int COLOR_SELECTED = 0xFFFF6F61;

    public EmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void playTo(int position, PageSetEntity pageSetEntity) {
        showDots(pageSetEntity.getPageCount(), position);
    }

    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        showDots(pageSetEntity.getPageCount(), newPosition);
    }

    /** Makes count dots and marks the one at position. */
    protected void showDots(int count, int position) {
        int size = DensityUtil.dip2px(getContext(), 6);
        int margin = DensityUtil.dip2px(getContext(), 4);
        // Surplus dots are removed from the end and missing ones are appended, and the rest are
        // kept. Going from a 5-page set to a 3-page set drops the last two.
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < count) {
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            addView(new ImageView(getContext()), params);
        }
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // If position lies outside 0 to count-1, no dot is marked and all of them get the
            // normal colour.
            dot.setColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            ImageView view = (ImageView) getChildAt(i);
            view.setImageDrawable(dot);
            view.setSelected(i == position);
        }
    }
}
