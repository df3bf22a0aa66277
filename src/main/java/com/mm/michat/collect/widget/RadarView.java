/*
 * Draws three evenly spaced rings and, once startScan has run, a beam whose angle comes from the
 * time since scanning began, so the sweep keeps its pace whatever the frame rate. Each frame that
 * draws the beam asks for the next one. Detaching from the window clears the flag, which ends that
 * loop, and startScan can start it again.
 */
package com.mm.michat.collect.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A radar: rings around the centre and a beam that sweeps round once every two seconds while it
 * scans.
 */
public class RadarView extends View {
    private static final long TURN_MILLIS = 2000;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint beamPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean scanning;
    private long scanStart;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2);
        ringPaint.setColor(Color.parseColor("#66FF6F91"));
        beamPaint.setStrokeWidth(4);
        beamPaint.setColor(Color.parseColor("#FFFF6F91"));
    }

    public void startScan() {
        // A second call while scanning keeps the first start time, so the beam does not jump.
        if (!scanning) {
            scanning = true;
            scanStart = System.currentTimeMillis();
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scanning = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Two pixels stay clear so the outer ring's stroke is not cut at the edge; a view too
        // small for that draws nothing.
        float radius = Math.min(cx, cy) - 2;
        if (radius <= 0) {
            return;
        }
        // For a radius of 90 the rings are 30, 60 and 90.
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3f, ringPaint);
        }
        if (scanning) {
            // Elapsed time modulo TURN_MILLIS gives the place in the current turn: 500 ms in is a
            // quarter turn, PI/2, and since y grows downward the beam turns clockwise from the
            // right.
            double angle = 2 * Math.PI * ((System.currentTimeMillis() - scanStart) % TURN_MILLIS) / TURN_MILLIS;
            canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), beamPaint);
            postInvalidateOnAnimation();
        }
    }
}
