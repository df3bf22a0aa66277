/*
 * A RelativeLayout that clips its children's drawing to a rounded rectangle once radii are given
 * through setRound; until then it draws unclipped. The clip path is cached and dropped on a size
 * change or a new radius, so the next draw rebuilds it.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoundRectLayout extends RelativeLayout {
    public RoundRectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoundRectLayout(Context context) {
        super(context);
    }

    public RoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Path path;
    /**
     * 为左上、右上、右下、左下
     */
    private float[] rect;

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (rect != null) {
            // The path is built on the first draw after rect is set, using the size at that
            // moment, and is reused on later draws until the radii or the size change.
            if (path == null) {
                int w = getWidth();
                int h = getHeight();
                path = new Path();
                RectF rectF = new RectF(0, 0, w, h);
                path.addRoundRect(rectF, rect, Path.Direction.CW);
            }
            // The clip is applied before children draw; the view's own background is drawn before
            // dispatchDraw, so it is not clipped.
            canvas.clipPath(path);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The next draw then rebuilds the path with the new width and height.
        path = null;
    }

    public void setRound(float radius) {
        setRound(radius, radius, radius, radius);
    }

    /**
     * For example, setRound(20, 20, 0, 0) rounds only the top-left and top-right corners; the
     * change shows on the next draw.
     */
    public void setRound(float top, float top2, float bottom, float bottom2) {
        this.rect = new float[]{
                top, top,
                top2, top2,
                bottom, bottom,
                bottom2, bottom2
        };
        this.path = null;
    }
}
