package com.airbnb.lottie.animation.content;

import android.graphics.Paint;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.List;

/**
 * Lottie's stroke base as RadialAndLinearGradientContent extends it: lottie keeps the constructor
 * and the stroke's paint to its own package, so this opens both to a subclass outside it.
 */
public abstract class BaseStrokeRenderer extends BaseStrokeContent {
    protected final Paint paint;

    protected BaseStrokeRenderer(LottieDrawable lottieDrawable, BaseLayer layer, Paint.Cap cap, Paint.Join join,
                                 float miterLimit, AnimatableIntegerValue opacity, AnimatableFloatValue width,
                                 List<AnimatableFloatValue> dashPattern, AnimatableFloatValue offset) {
        super(lottieDrawable, layer, cap, join, miterLimit, opacity, width, dashPattern, offset);
        paint = super.paint;
    }
}
