// Stand-in for the SVGA animation player (com.opensource.svgaplayer), which no package registry
// here serves: the drawable that renders a decoded movie.
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Draws an SvgaEntity. A stand-in entity holds no frames, so there is nothing to draw.
 */
public class SvgaDrawable extends Drawable {
    private final SvgaEntity videoItem;

    public SvgaDrawable(SvgaEntity videoItem) {
        this.videoItem = videoItem;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
