// Stand-in for the SVGA animation player (com.opensource.svgaplayer), which no package registry
// here serves. It is a plain image view that keeps the player's start and stop state.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The view an SVGA animation plays in. It shows whatever drawable it is given; startAnimation
 * and stopAnimation mark it playing or stopped, and stopping tells the callback that it paused.
 */
public class SVGAImageView extends AppCompatImageView {
    private boolean animating;
    private SvgaCallback callback;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(SvgaCallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        animating = true;
    }

    public void stopAnimation() {
        if (animating) {
            animating = false;
            if (callback != null) {
                callback.onPause();
            }
        }
    }
}
