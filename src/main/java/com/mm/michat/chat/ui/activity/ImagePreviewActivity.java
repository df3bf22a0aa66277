package com.mm.michat.chat.ui.activity;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.mm.michat.common.base.MichatBaseActivity;

public class ImagePreviewActivity extends MichatBaseActivity {
    public ImageView imageView;

    private Drawable backgroundDrawable;
    private int startTranslationX;
    private int startTranslationY;
    private float startScaleX;
    private float startScaleY;

    /**
     * Undoes the entry zoom. From a top-left pivot, the image scales and moves back to its start
     * values while the background fades from 255 to 0, both over 500 ms. The runnable runs when
     * the image animation ends.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void runExitAnimation(Runnable runnable) {
        imageView.setPivotX(0.0F);
        imageView.setPivotY(0.0F);
        imageView.animate().scaleX(this.startScaleX).scaleY(this.startScaleY).translationX(this.startTranslationX).translationY(this.startTranslationY)
                .withEndAction(runnable).setDuration(500L).setInterpolator(new DecelerateInterpolator()).start();
        ObjectAnimator animator = ObjectAnimator.ofInt(this.backgroundDrawable, "alpha", 255, 0);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(500L).start();
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only after the exit animation. Passing 0, 0 suppresses the window
        // transition so nothing plays on top of it.
        runExitAnimation(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void initView() {

    }
}
