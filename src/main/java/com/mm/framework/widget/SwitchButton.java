/*
 * Draws the whole switch in onDraw from one value, mProgress, which sets both the track colour and
 * the thumb position. setChecked slides mProgress to 0 or 1 over 200 ms when the view is attached
 * and laid out, and jumps straight there otherwise. A tap reaches setChecked through
 * CompoundButton's toggle. The listener is also kept in mListener, so the NoEvent setters can
 * detach it around a change and then put it back.
 */
package com.mm.framework.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;

import com.mm.framework.magicindicator.buildins.ArgbEvaluatorUtil;

/**
 * An on/off switch: a round track, grey when off and orange when on, with a white thumb that
 * slides to the right when on. A tap toggles it. The NoEvent setters change the state without
 * telling the OnCheckedChangeListener; the Immediately setters move the thumb without sliding.
 */
public class SwitchButton extends CompoundButton {
    private static final int OFF_COLOR = Color.parseColor("#DDDDDD");
    private static final int ON_COLOR = Color.parseColor("#FF7A21");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();
    /** Thumb position from 0 (off, left) to 1 (on, right). */
    private float mProgress;
    private ValueAnimator mAnimator;
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The super constructor has already applied android:checked, so the thumb starts where
        // that state puts it.
        mProgress = isChecked() ? 1 : 0;
        setClickable(true);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The natural size is 44 × 26 dp plus padding; resolveSize lets an exact or at-most spec
        // override it.
        int width = (int) dp(44) + getPaddingLeft() + getPaddingRight();
        int height = (int) dp(26) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mTrack.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // Half the track height makes both ends semicircles; a 26 dp track gives 13 dp.
        float radius = mTrack.height() / 2;
        mPaint.setColor(ArgbEvaluatorUtil.evaluate(mProgress, OFF_COLOR, ON_COLOR));
        canvas.drawRoundRect(mTrack, radius, radius, mPaint);
        float inset = dp(2);
        float thumbRadius = radius - inset;
        // The thumb centre travels from left + radius to right − radius: a 44 dp track with a 13
        // dp radius moves it from 13 to 31, so a progress of 0.5 puts it at 22.
        float cx = mTrack.left + radius + (mTrack.width() - radius * 2) * mProgress;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, mTrack.centerY(), thumbRadius, mPaint);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // CompoundButton's constructor calls this before the fields exist.
        if (mPaint == null) {
            return;
        }
        // The state as it stands: a listener may have set it back.
        float target = isChecked() ? 1 : 0;
        // Stops a slide that is still running, so two animators never write mProgress at once.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Before attachment or layout there is nothing to animate, so the value jumps to the
        // target.
        if (!isAttachedToWindow() || getWidth() == 0) {
            mProgress = target;
            invalidate();
            return;
        }
        // Starts from the current mProgress, so a reversal mid-slide continues from there; going
        // from 0.4 back to 0 still takes the full 200 ms.
        mAnimator = ValueAnimator.ofFloat(mProgress, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    private void setCheckedImmediately(boolean checked) {
        // This can start an animator and tell the listener; the cancel below stops the slide, and
        // the thumb snaps to the result.
        setChecked(checked);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mProgress = isChecked() ? 1 : 0;
        invalidate();
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
        mListener = listener;
    }

    public void setCheckedNoEvent(boolean checked) {
        // Going through super clears only CompoundButton's listener, so mListener survives to be
        // restored afterwards.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(mListener);
    }

    public void setCheckedImmediatelyNoEvent(boolean checked) {
        super.setOnCheckedChangeListener(null);
        setCheckedImmediately(checked);
        super.setOnCheckedChangeListener(mListener);
    }
}
