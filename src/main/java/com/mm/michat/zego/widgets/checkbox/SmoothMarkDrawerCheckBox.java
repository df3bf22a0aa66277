/*
 * Builds a two-stroke tick scaled to the box on every draw and strokes only its leading share, so
 * as fraction rises the tick grows from its left end, down to the corner and up to the right.
 */
package com.mm.michat.zego.widgets.checkbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

/**
 * The tick of a check box: a stroke of markSize pixels in markColor, drawn from its start as the
 * box checks.
 */
public class SmoothMarkDrawerCheckBox extends SmoothMarkDrawer {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both paths are kept and reset on each draw rather than allocated per frame; part holds the
     * visible piece of tick.
     */
    private final Path tick = new Path();
    private final Path part = new Path();

    public SmoothMarkDrawerCheckBox(Context context, int markColor, int markSize) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(markColor);
        paint.setStrokeWidth(markSize);
    }

    @Override
    public void draw(Canvas canvas, RectF box, float fraction) {
        // At zero or below, the box is unchecked and nothing is drawn.
        if (fraction <= 0) {
            return;
        }
        float w = box.width();
        float h = box.height();
        tick.reset();
        tick.moveTo(box.left + w * 0.25f, box.top + h * 0.52f);
        tick.lineTo(box.left + w * 0.43f, box.top + h * 0.70f);
        tick.lineTo(box.left + w * 0.76f, box.top + h * 0.33f);
        PathMeasure measure = new PathMeasure(tick, false);
        part.reset();
        // A fraction above 1 is held at the full length; for a 20px tick, fraction 0.5 draws the
        // first 10px.
        measure.getSegment(0, Math.min(1f, fraction) * measure.getLength(), part, true);
        canvas.drawPath(part, paint);
    }
}
