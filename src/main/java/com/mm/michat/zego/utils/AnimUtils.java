package com.mm.michat.zego.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations. Positions are fractions of the view's own size: -1 is one whole width (or
 * height) before where it stands, 0 where it stands.
 */
public class AnimUtils {

    public static TranslateAnimation getXTranslateAnimation(long durationMs, float fromX, float toX) {
        return translate(durationMs, fromX, toX, 0, 0);
    }

    public static TranslateAnimation getYTranslateAnimation(long durationMs, float fromY, float toY) {
        return translate(durationMs, 0, 0, fromY, toY);
    }

    private static TranslateAnimation translate(long durationMs, float fromX, float toX, float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(durationMs);
        return animation;
    }
}
