/*
 * Draws a centred row of dots whose radius and colour each follow that dot's entry in
 * mSelectedPercents, from 0 (normal) to 1 (selected). The pager drives it through onPageScrolled,
 * which splits the selection between the page at position and the next, and onPageSelected, which
 * only records mCurrentIndex. notifyDataSetChanged rebuilds the array for mCircleCount, fully
 * selects mCurrentIndex and remeasures. The setters only store values, so call setCircleCount
 * before notifyDataSetChanged or attaching to the indicator.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.mm.framework.magicindicator.abs.IPagerNavigator;
import com.mm.framework.magicindicator.buildins.ArgbEvaluatorUtil;
import com.mm.framework.magicindicator.buildins.UIUtil;

/**
 * A row of dots, one per page. The dot of the selected page is at the largest radius in the
 * selected colour; while paging the two dots involved grow and shrink between the radii. A tap on
 * a dot reports its index to the OnCircleClickListener.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {
    private int mMinRadius;
    private int mMaxRadius;
    private int mNormalCircleColor = Color.LTGRAY;
    private int mSelectedCircleColor = Color.GRAY;
    private int mCircleSpacing;
    private int mCircleCount;
    private int mCurrentIndex;
    /** How far each dot is selected, 0 to 1. */
    private float[] mSelectedPercents = new float[0];
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCircleClickListener mCircleClickListener;

    public ScaleCircleNavigator(Context context) {
        super(context);
        // Defaults in pixels: a 3dp small radius, a 5dp large radius and an 8dp gap between dots.
        mMinRadius = UIUtil.dip2px(context, 3);
        mMaxRadius = UIUtil.dip2px(context, 5);
        mCircleSpacing = UIUtil.dip2px(context, 8);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sized for every dot at its largest. For example, 3 dots, mMaxRadius 10 and spacing 16
        // with no padding give 3*20 + 2*16 = 92 wide and 20 high; max(...,0) keeps zero dots from
        // adding a negative gap.
        int width = getPaddingLeft() + getPaddingRight() + mCircleCount * mMaxRadius * 2
                + Math.max(mCircleCount - 1, 0) * mCircleSpacing;
        int height = getPaddingTop() + getPaddingBottom() + mMaxRadius * 2;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float centerX(int index) {
        float rowWidth = mCircleCount * mMaxRadius * 2 + Math.max(mCircleCount - 1, 0) * mCircleSpacing;
        // Centres the row in the view's real width. With width 100 and row 92, start is 4, so dot
        // 1's centre is 4 + 10 + 1*(20 + 16) = 50.
        float start = (getWidth() - rowWidth) / 2f;
        return start + mMaxRadius + index * (mMaxRadius * 2 + mCircleSpacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        for (int i = 0; i < mCircleCount; i++) {
            // The count can grow through setCircleCount before the array is rebuilt; dots past the
            // array's end draw as unselected.
            float percent = i < mSelectedPercents.length ? mSelectedPercents[i] : 0;
            mPaint.setColor(ArgbEvaluatorUtil.evaluate(percent, mNormalCircleColor, mSelectedCircleColor));
            // The radius moves linearly between the two radii, e.g. percent 0.5 with radii 6 and
            // 10 gives 8.
            canvas.drawCircle(centerX(i), centerY, mMinRadius + (mMaxRadius - mMinRadius) * percent, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener or no dots, default touch handling applies and the tap reports nothing.
        if (mCircleClickListener == null || mCircleCount == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Picks the dot whose centre is horizontally closest. With centres 14, 50 and 86, a
            // tap at x=40 gives 1; ties keep the lower index because the test is strict.
            int nearest = 0;
            for (int i = 1; i < mCircleCount; i++) {
                if (Math.abs(centerX(i) - event.getX()) < Math.abs(centerX(nearest) - event.getX())) {
                    nearest = i;
                }
            }
            mCircleClickListener.onClick(nearest);
        }
        // Consuming every event keeps the gesture coming to this view up to ACTION_UP.
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // For position 2 and offset 0.3, dot 2 gets 0.7, dot 3 gets 0.3 and the rest 0. The loop
        // is bounded by the array, so a position + 1 past the last dot is skipped.
        for (int i = 0; i < mSelectedPercents.length; i++) {
            if (i == position) {
                mSelectedPercents[i] = 1 - positionOffset;
            } else if (i == position + 1) {
                mSelectedPercents[i] = positionOffset;
            } else {
                mSelectedPercents[i] = 0;
            }
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Nothing is redrawn here; the index matters when notifyDataSetChanged re-selects a dot.
        mCurrentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
        notifyDataSetChanged();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        // A new array drops any partial scroll. An index beyond the new count is clamped to the
        // last dot, e.g. index 5 with 3 dots becomes 2, or 0 when there are none.
        mSelectedPercents = new float[mCircleCount];
        if (mCurrentIndex >= mCircleCount) {
            mCurrentIndex = Math.max(mCircleCount - 1, 0);
        }
        // With no dots the array is empty and there is nothing to select.
        if (mCircleCount > 0) {
            mSelectedPercents[mCurrentIndex] = 1;
        }
        // The count sets the measured width, so layout must run again, not only drawing.
        requestLayout();
        invalidate();
    }

    /**
     * Neither radius setter redraws or remeasures; the new value shows on the next draw or layout.
     */
    public void setMinRadius(int minRadius) {
        mMinRadius = minRadius;
    }

    public void setMaxRadius(int maxRadius) {
        mMaxRadius = maxRadius;
    }

    public void setCircleSpacing(int circleSpacing) {
        mCircleSpacing = circleSpacing;
    }

    /**
     * Only stores the count; notifyDataSetChanged must follow to resize the array and the view.
     */
    public void setCircleCount(int count) {
        mCircleCount = count;
    }

    public void setNormalCircleColor(int normalCircleColor) {
        mNormalCircleColor = normalCircleColor;
    }

    public void setSelectedCircleColor(int selectedCircleColor) {
        mSelectedCircleColor = selectedCircleColor;
    }

    public void setCircleClickListener(OnCircleClickListener circleClickListener) {
        mCircleClickListener = circleClickListener;
    }

    /**
     * Told the index of the dot that was tapped.
     */
    public interface OnCircleClickListener {
        void onClick(int index);
    }
}
