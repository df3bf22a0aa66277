package com.mm.michat.zego.widgets.checkbox;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Draws the mark of a SmoothCompoundButton in its box, as far as the check animation has got
 * (0 unchecked, 1 checked).
 */
public abstract class SmoothMarkDrawer {

    public abstract void draw(Canvas canvas, RectF box, float fraction);
}
