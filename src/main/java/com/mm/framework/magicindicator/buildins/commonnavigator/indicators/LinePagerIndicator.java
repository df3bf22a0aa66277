/*
 * Draws one rounded bar along the bottom of its view and slides it between titles as the pager
 * scrolls. The navigator passes in each title's PositionData after layout. onPageScrolled then
 * takes the current and next entries, finds each one's start and end for the mode, mixes them by
 * the offset as shaped by the two interpolators, and stores the result in mLineRect for onDraw.
 * Until the first onPageScrolled with position data, mLineRect stays empty.
 */
package com.mm.framework.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.mm.framework.magicindicator.buildins.ArgbEvaluatorUtil;
import com.mm.framework.magicindicator.buildins.UIUtil;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.mm.framework.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A line at the bottom of the strip under the selected title. It slides to the next title while
 * paging: its left end follows the start interpolator, its right end the end interpolator.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's content (its text). */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The line has the width set by setLineWidth, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_MATCH_EDGE;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    /**
     * Height and width are in pixels, defaulting to 3 dp and 10 dp from the constructor. The width
     * is used only in MODE_EXACTLY.
     */
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    /**
     * Its colour is set only from mColors in onPageScrolled; with no colours it keeps whatever
     * colour it already has.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Once onPositionDataProvide runs, this is the navigator's own list, which is refilled on each
     * layout.
     */
    private List<PositionData> mPositionDataList = new ArrayList<>();
    private List<Integer> mColors = new ArrayList<>();
    private final RectF mLineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    /**
     * In MODE_EXACTLY the line is centred in the title. Example: a title from 100 to 200 with a
     * line width of 30 gives start 135 and end 165.
     */
    private float startOf(PositionData data) {
        if (mMode == MODE_EXACTLY) {
            return data.mLeft + (data.width() - mLineWidth) / 2;
        }
        return mMode == MODE_WRAP_CONTENT ? data.mContentLeft : data.mLeft;
    }

    private float endOf(PositionData data) {
        if (mMode == MODE_EXACTLY) {
            return data.mLeft + (data.width() + mLineWidth) / 2;
        }
        return mMode == MODE_WRAP_CONTENT ? data.mContentRight : data.mRight;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Empty before the navigator's first layout, so the line does not move until titles have
        // positions.
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        if (!mColors.isEmpty()) {
            // Colours repeat by page. Example: with 3 colours, position 4 takes colour 1 and
            // blends towards colour 2. Math.abs keeps the index non-negative.
            int currentColor = mColors.get(Math.abs(position) % mColors.size());
            int nextColor = mColors.get(Math.abs(position + 1) % mColors.size());
            mPaint.setColor(ArgbEvaluatorUtil.evaluate(positionOffset, currentColor, nextColor));
        }
        int last = mPositionDataList.size() - 1;
        // Clamped, so on the last page next equals current and the line stays put.
        PositionData current = mPositionDataList.get(Math.max(0, Math.min(position, last)));
        PositionData next = mPositionDataList.get(Math.max(0, Math.min(position + 1, last)));
        float currentStart = startOf(current);
        float currentEnd = endOf(current);
        // The ends move by separate interpolators. Example: linear at offset 0.5, with a start
        // going from 100 to 300, gives 200. Different curves make the line stretch and then
        // shrink.
        mLineRect.left = currentStart + (startOf(next) - currentStart) * mStartInterpolator.getInterpolation(positionOffset);
        mLineRect.right = currentEnd + (endOf(next) - currentEnd) * mEndInterpolator.getInterpolation(positionOffset);
        mLineRect.top = getHeight() - mLineHeight;
        mLineRect.bottom = getHeight();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }

    public void setMode(int mode) {
        // Any other value is rejected before it can reach startOf and endOf.
        if (mode != MODE_MATCH_EDGE && mode != MODE_WRAP_CONTENT && mode != MODE_EXACTLY) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        // A null falls back to linear, so onPageScrolled always has an interpolator to call.
        mStartInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
    }

    /**
     * One colour per page, used in turn; the line blends between them while paging.
     */
    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }
}
