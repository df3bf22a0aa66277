package com.mm.michat.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A filled triangle filling the view, pointing up (direction 0) or down (direction 1), as the
 * caret of a drop-down that is open or closed.
 */
public class TriangleView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mDirection;

    public TriangleView(Context context) {
        this(context, null);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#999999"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        mPath.reset();
        if (mDirection == 0) {
            mPath.moveTo(left, bottom);
            mPath.lineTo((left + right) / 2, top);
            mPath.lineTo(right, bottom);
        } else {
            mPath.moveTo(left, top);
            mPath.lineTo((left + right) / 2, bottom);
            mPath.lineTo(right, top);
        }
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * @param direction 0 to point up, 1 to point down
     */
    public void setDirection(int direction) {
        mDirection = direction;
        invalidate();
    }
}
