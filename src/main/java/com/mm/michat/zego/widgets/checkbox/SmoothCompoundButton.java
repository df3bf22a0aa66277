package com.mm.michat.zego.widgets.checkbox;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round-cornered box that checks and unchecks, at once or with a short animation: unchecked it
 * is an outline in the light primary color, checked it is filled with the accent color and shows
 * the mark that its subclass draws.
 */
public abstract class SmoothCompoundButton extends View {
    private static final long ANIMATION_MILLIS = 250;
    private static final int DEFAULT_SIZE_DP = 20;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final SmoothMarkDrawer markDrawer;
    private boolean checked;
    private float fraction;
    private ValueAnimator animator;

    public SmoothCompoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        markDrawer = makeSmoothMarkDrawer(context, Color.WHITE, Math.round(2 * density));
    }

    public SmoothCompoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothCompoundButton(Context context) {
        this(context, null);
    }

    /**
     * The drawer of this button's mark, in that color and stroke size.
     */
    public abstract SmoothMarkDrawer makeSmoothMarkDrawer(Context context, int mMarkColor, int mMarkSize);

    public boolean isChecked() {
        return checked;
    }

    /**
     * Checks or unchecks the box; with animate, the fill and the mark grow or shrink over a
     * quarter of a second.
     */
    public void setChecked(boolean checked, boolean animate) {
        this.checked = checked;
        if (animator != null) {
            animator.cancel();
        }
        float target = checked ? 1f : 0f;
        if (!animate) {
            fraction = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(fraction, target);
        animator.setDuration(ANIMATION_MILLIS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float side = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float stroke = side / 10f;
        float left = getPaddingLeft() + stroke / 2;
        float top = getPaddingTop() + stroke / 2;
        box.set(left, top, left + side - stroke, top + side - stroke);
        float radius = side / 5f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(fraction > 0 ? MaterialColor.DefaultLight.colorAccent : MaterialColor.DefaultLight.colorPrimary);
        canvas.drawRoundRect(box, radius, radius, paint);
        if (fraction > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(Math.round(255 * fraction));
            canvas.drawRoundRect(box, radius, radius, paint);
            markDrawer.draw(canvas, box, fraction);
        }
    }
}
