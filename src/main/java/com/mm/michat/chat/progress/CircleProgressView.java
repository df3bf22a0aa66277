/*
 * Draws a ProgressBar's determinate progress as a ring, 40 dp square unless the parent sizes it.
 * onDraw recomputes the ring from the current size on every draw, so one Paint and one RectF are
 * reused.
 */
package com.mm.michat.chat.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * An upload's progress as a ring: a pale full circle with an arc over it that runs clockwise from
 * the top, as far as progress goes of max.
 */
public class CircleProgressView extends ProgressBar {
    private static final int DEFAULT_SIZE_DP = 40;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Progress must be determinate, since onDraw reads getProgress and getMax. The round cap
        // rounds both ends of the arc.
        setIndeterminate(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With density 3 this asks for 120 px, which resolveSize keeps unless the parent gives an
        // exact size or a smaller limit.
        int size = Math.round(DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float side = Math.min(getWidth(), getHeight());
        float stroke = side / 10f;
        // Insetting by half the stroke keeps the stroke inside the view: a 120 px square gets a 12
        // px stroke and a ring from 6 to 114.
        float left = (getWidth() - side) / 2 + stroke / 2;
        float top = (getHeight() - side) / 2 + stroke / 2;
        ring.set(left, top, left + side - stroke, top + side - stroke);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#66FFFFFF"));
        canvas.drawOval(ring, paint);
        paint.setColor(Color.parseColor("#FF2D54"));
        // A max of 0 draws no arc instead of dividing by zero. Progress 25 of 100 sweeps 90
        // degrees, starting at -90, the top.
        float sweep = getMax() > 0 ? 360f * getProgress() / getMax() : 0;
        canvas.drawArc(ring, -90, sweep, false, paint);
    }
}
