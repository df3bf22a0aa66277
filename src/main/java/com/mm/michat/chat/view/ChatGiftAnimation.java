package com.mm.michat.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

import unnamed.AnimationCallback;

/**
 * A gift's picture played over the chat: it grows in at the middle of the view, stays a moment,
 * then floats up and fades. At the end both listeners hear notifyId 1.
 */
public class ChatGiftAnimation extends View {
    private static final long PASS_MILLIS = 2000;

    /**
     * Told by the queue of gift effects that is playing through this view.
     */
    public AnimationCallback callback;
    /**
     * Told by the screen that added this view, to remove it.
     */
    public AnimationCallback animationListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF dst = new RectF();
    private Bitmap gift;
    private ValueAnimator animator;
    private float progress;

    public ChatGiftAnimation(Context context) {
        super(context);
    }

    public void setGiftResource(Bitmap bitmap) {
        this.gift = bitmap;
        invalidate();
    }

    /**
     * Plays the gift once, or twice over when more than one was sent.
     */
    public void play(boolean playOnce) {
        if (animator != null) {
            animator.cancel();
        }
        setVisibility(VISIBLE);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(PASS_MILLIS);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(playOnce ? 0 : 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                if (callback != null) {
                    callback.callback(1, null);
                }
                if (animationListener != null) {
                    animationListener.callback(1, null);
                }
            }
        });
        animator.start();
    }

    /**
     * Shown, the view plays its gift once; hidden, it stops.
     */
    public void setShowing(boolean showing) {
        if (showing) {
            play(true);
        } else {
            reset();
        }
    }

    /**
     * Stops the animation and clears the picture.
     */
    public void reset() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        gift = null;
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (gift == null || animator == null) {
            return;
        }
        float scale;
        float alpha;
        float rise = 0;
        if (progress < 0.2f) {
            scale = progress / 0.2f;
            alpha = scale;
        } else if (progress < 0.75f) {
            scale = 1f;
            alpha = 1f;
        } else {
            float out = (progress - 0.75f) / 0.25f;
            scale = 1f;
            alpha = 1f - out;
            rise = out * getHeight() / 4f;
        }
        float side = Math.min(getWidth(), getHeight()) / 2f * scale;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f - rise;
        dst.set(cx - side / 2, cy - side / 2, cx + side / 2, cy + side / 2);
        paint.setAlpha(Math.round(255 * alpha));
        canvas.drawBitmap(gift, null, dst, paint);
    }
}
