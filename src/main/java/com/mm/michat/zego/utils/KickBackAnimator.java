/*
 * Evaluates float animation values along a back-ease-out curve that overshoots the end value
 * before settling on it.
 */
package com.mm.michat.zego.utils;

import android.animation.TypeEvaluator;

public class KickBackAnimator implements TypeEvaluator<Float> {
    private final float s = 0.6F;
    public float mDuration = 0;

    public void setDuration(float mDuration) {
        this.mDuration = mDuration;
    }

    @Override
    public Float evaluate(float value, Float startValue, Float endValue) {
        return calculate(value * mDuration, startValue, endValue - startValue, mDuration);
    }

    public Float calculate(float t, float b, float c, float d) {
        // With s = 0.6, value 0 returns the start and value 1 returns the end, and mDuration
        // cancels out when it is nonzero.
        return c * ((t = t / d - 1) * t * ((s + 1) * t + s) + 1) + b;
    }
}
