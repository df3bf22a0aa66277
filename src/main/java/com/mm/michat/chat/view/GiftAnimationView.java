/*
 * One progress value drives onDraw. A linear ValueAnimator sweeps it from 0 to 1 over each 2.5 s
 * pass, and every copy's place and the shared alpha are recomputed from it. Nothing is drawn
 * before play() creates the animator. The last copy starts before half a pass and lands 0.3 later,
 * which is before the fade begins.
 */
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

/**
 * Several of one gift played over the chat: the copies fly up one after another from the bottom
 * to their places on a ring in the middle, then all fade together. The listener hears the end.
 */
public class GiftAnimationView extends View {
    private static final long PASS_MILLIS = 2500;

    /**
     * Told when the animation has ended.
     */
    public interface AnimationListener {
        void onAnimationEnd();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF dst = new RectF();
    private final Bitmap gift;
    private final int count;
    private final boolean playOnce;
    private AnimationListener listener;
    private ValueAnimator animator;
    private float progress;

    public GiftAnimationView(Context context, Bitmap gift, int count, boolean playOnce) {
        super(context);
        this.gift = gift;
        this.count = count;
        this.playOnce = playOnce;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    /**
     * Plays the copies once, or twice over when more than one such gift was sent.
     */
    public void play() {
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(PASS_MILLIS);
        animator.setInterpolator(new LinearInterpolator());
        // A repeat count of 1 gives two passes, 5 s in all. Progress jumps back to 0 between them,
        // so the copies fly in again. The listener hears the end only once, after the last pass.
        animator.setRepeatCount(playOnce ? 0 : 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animator == null || count <= 0) {
            return;
        }
        float unit = Math.min(getWidth(), getHeight());
        float side = unit / 8f;
        float radius = unit / 3f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Alpha stays full until 0.85, then falls linearly to 0 at 1. For example, progress 0.925
        // gives fade 0.5 and an alpha of round(127.5) = 128.
        float fade = progress < 0.85f ? 1f : 1f - (progress - 0.85f) / 0.15f;
        paint.setAlpha(Math.round(255 * fade));
        for (int i = 0; i < count; i++) {
            // Start times step evenly through the first half: with count 4 they are 0, 0.125, 0.25
            // and 0.375. Because they rise with i, the first copy not yet due ends the loop.
            float start = 0.5f * i / count;
            if (progress < start) {
                break;
            }
            float flight = Math.min(1f, (progress - start) / 0.3f);
            // The angle begins a quarter turn back, at the top of the ring. With y growing
            // downward, the copies follow on clockwise.
            double angle = 2 * Math.PI * i / count - Math.PI / 2;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            // y moves from one side below the bottom edge up to its ring spot, and x moves out
            // from the centre line, both in step with flight.
            y = getHeight() + side + (y - getHeight() - side) * flight;
            x = cx + (x - cx) * flight;
            dst.set(x - side / 2, y - side / 2, x + side / 2, y + side / 2);
            canvas.drawBitmap(gift, null, dst, paint);
        }
    }
}
