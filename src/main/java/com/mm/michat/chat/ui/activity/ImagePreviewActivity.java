/*
 * Shows a full-screen picture that grows out of a thumbnail's screen rectangle and shrinks back
 * into it on back. After layout, initView computes start translation and scale values from the
 * intent extras, and runExitAnimation reuses them.
 */
package com.mm.michat.chat.ui.activity;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

public class ImagePreviewActivity extends MichatBaseActivity {
    public ImageView imageView;

    /**
     * Black backdrop whose alpha runs 0 to 255 on entry and 255 to 0 on exit.
     */
    private Drawable backgroundDrawable;
    /**
     * The start values are set once in the posted runnable and then read by runExitAnimation.
     */
    private int startTranslationX;
    private int startTranslationY;
    private float startScaleX;
    private float startScaleY;

    /**
     * Reverses the entry over 500 ms: scale and translation return to the thumbnail's values and
     * the backdrop fades out. The runnable runs when the view animation ends. withEndAction needs
     * API 16.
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
        runExitAnimation(new Runnable() {
            @Override
            public void run() {
                // Finishing waits for the exit animation, and the zero transition keeps a window
                // animation from following the zoom.
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_image_preview;
    }

    /**
     * Shows the picture at "url" over a black background, zooming it in from where the tapped
     * thumbnail stood on the screen ("left", "top", "width", "height"), the start values that the
     * exit animation returns to.
     */
    @Override
    public void initView() {
        imageView = findViewById(R.id.iv_preview);
        // The drawable is set on the parent so that fading its alpha reveals or hides the black
        // backdrop behind the image.
        backgroundDrawable = new ColorDrawable(Color.BLACK);
        ((View) imageView.getParent()).setBackground(backgroundDrawable);
        Glide.with(this).load(getIntent().getStringExtra("url")).into(imageView);
        // Posted so that it runs after layout, when the screen position and size are known. Before
        // layout the width would be 0 and the scale would divide by 0.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                int[] at = new int[2];
                imageView.getLocationOnScreen(at);
                // Example: a thumbnail at left 100, top 400 and width 200, with the preview at (0,
                // 0) and width 1080, gives translations 100 and 400 and a scale of about 0.185. A
                // missing extra counts as 0.
                startTranslationX = getIntent().getIntExtra("left", 0) - at[0];
                startTranslationY = getIntent().getIntExtra("top", 0) - at[1];
                startScaleX = getIntent().getIntExtra("width", 0) / (float) imageView.getWidth();
                startScaleY = getIntent().getIntExtra("height", 0) / (float) imageView.getHeight();
                // A top-left pivot makes the translation place the scaled image's corner exactly
                // on the thumbnail's corner.
                imageView.setPivotX(0.0F);
                imageView.setPivotY(0.0F);
                imageView.setScaleX(startScaleX);
                imageView.setScaleY(startScaleY);
                imageView.setTranslationX(startTranslationX);
                imageView.setTranslationY(startTranslationY);
                imageView.animate().scaleX(1.0F).scaleY(1.0F).translationX(0).translationY(0)
                        .setDuration(500L).setInterpolator(new DecelerateInterpolator()).start();
                ObjectAnimator.ofInt(backgroundDrawable, "alpha", 0, 255).setDuration(500L).start();
            }
        });
    }
}
