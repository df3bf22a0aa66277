/*
 * Draws a stroke with a linear or radial gradient whose color stops, start point and end point are
 * keyframe animations registered on the layer. The content listens to all three, so the layer's
 * progress updates reach it. On each draw the stroke paint gets a shader built from their current
 * values, or a cached one keyed by their rounded progress. A GRADIENT_COLOR value callback, when
 * set, replaces the animated colors before the shader is built.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.content.BaseStrokeRenderer;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.model.content.GradientStroke;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.value.LottieValueCallback;

/**
 * Strokes a path with a linear or radial gradient. Shaders are cached by the
 * progress of the color stop, start point and end point animations.
 */
public class RadialAndLinearGradientContent extends BaseStrokeRenderer {
    /**
     * Composition duration is divided by this to get the number of progress steps used for the
     * cache key.
     */
    private static final int GRADIENT_DIVISOR = 32;
    private final String gradientName;
    private final int cacheSteps;
    private final GradientType gradientType;
    private final BaseKeyframeAnimation<GradientColor, GradientColor> colorStops;
    private final BaseKeyframeAnimation<PointF, PointF> startPoint;
    private final BaseKeyframeAnimation<PointF, PointF> endPoint;
    private final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>();
    private final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>();
    private final RectF bounds = new RectF();
    private final boolean hidden;

    @Nullable
    private ValueCallbackKeyframeAnimation valueCallback;

    public RadialAndLinearGradientContent(LottieDrawable lottieDrawable, BaseLayer layer, GradientStroke fillData) {
        super(
                lottieDrawable,
                layer,
                fillData.getCapType().toPaintCap(),
                fillData.getJoinType().toPaintJoin(),
                fillData.getMiterLimit(),
                fillData.getOpacity(),
                fillData.getWidth(),
                fillData.getLineDashPattern(),
                fillData.getDashOffset());

        gradientName = fillData.getName();
        gradientType = fillData.getGradientType();
        hidden = fillData.isHidden();

        // For example, a duration of 3000 gives 3000 / 32 = 93.75, truncated to 93 steps. A
        // duration under 32 gives 0, so every key collapses to 17.
        cacheSteps = (int) (lottieDrawable.getComposition().getDuration() / (float) GRADIENT_DIVISOR);

        colorStops = fillData.getGradientColor().createAnimation();
        colorStops.addUpdateListener(this);
        layer.addAnimation(colorStops);

        startPoint = fillData.getStartPoint().createAnimation();
        startPoint.addUpdateListener(this);
        layer.addAnimation(startPoint);

        endPoint = fillData.getEndPoint().createAnimation();
        endPoint.addUpdateListener(this);
        layer.addAnimation(endPoint);
    }

    /**
     * Callback colors overwrite the given array in place when the lengths match. Otherwise a new
     * array of the callback's length is filled. With no callback the input is returned unchanged.
     */
    private int[] resolveColors(int[] colors) {
        if (valueCallback != null) {
            Integer[] callbackColors = (Integer[]) valueCallback.getValue();
            // Colors from the value callback replace the animated ones; the array may change size.
            if (colors.length == callbackColors.length) {
                for (int i = 0; i < colors.length; i++) {
                    colors[i] = callbackColors[i];
                }
            } else {
                colors = new int[callbackColors.length];
                for (int i = 0; i < callbackColors.length; i++) {
                    colors[i] = callbackColors[i];
                }
            }
        }
        return colors;
    }

    /**
     * Each animation's progress (0 to 1) is scaled to cacheSteps and rounded. Each nonzero value
     * is multiplied into the hash, and zeros are skipped so they don't wipe it to 0. For example,
     * with 93 steps, start 0.5 gives 47, end 0 is skipped and colors 1.0 gives 93. The hash is
     * then 17·31·47 = 24769, times 31·93, which is 71409027.
     */
    private int computeCacheKey() {
        int startPointProgress = Math.round(startPoint.getProgress() * cacheSteps);
        int endPointProgress = Math.round(endPoint.getProgress() * cacheSteps);
        int colorStopsProgress = Math.round(colorStops.getProgress() * cacheSteps);

        int hash = 17;
        if (startPointProgress != 0) {
            hash = hash * 31 * startPointProgress;
        }
        if (endPointProgress != 0) {
            hash = hash * 31 * endPointProgress;
        }
        if (colorStopsProgress != 0) {
            hash = hash * 31 * colorStopsProgress;
        }
        return hash;
    }

    /**
     * The cached shader for the current key is returned if present. Otherwise one is built from
     * the current point and color values with CLAMP tiling and stored under that key.
     */
    private LinearGradient createLinearGradient() {
        int gradientHash = computeCacheKey();
        LinearGradient gradient = linearGradientCache.get(gradientHash);
        if (gradient != null) {
            return gradient;
        }
        PointF startPoint = this.startPoint.getValue();
        PointF endPoint = this.endPoint.getValue();
        GradientColor colorStops = this.colorStops.getValue();
        int[] colors = resolveColors(colorStops.getColors());
        float[] positions = colorStops.getPositions();

        gradient =
                new LinearGradient(
                        startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors, positions, Shader.TileMode.CLAMP);
        linearGradientCache.put(gradientHash, gradient);
        return gradient;
    }

    private RadialGradient createRadialGradient() {
        int gradientHash = computeCacheKey();
        RadialGradient gradient = radialGradientCache.get(gradientHash);
        if (gradient != null) {
            return gradient;
        }
        PointF startPoint = this.startPoint.getValue();
        PointF endPoint = this.endPoint.getValue();
        GradientColor colorStops = this.colorStops.getValue();
        int[] colors = resolveColors(colorStops.getColors());
        float[] positions = colorStops.getPositions();
        float x0 = startPoint.x;
        float y0 = startPoint.y;
        float x1 = endPoint.x;
        float y1 = endPoint.y;
        // The radius is the distance from the start point to the end point. For example, (0,0) to
        // (3,4) gives 5.
        float r = (float) Math.hypot(x1 - x0, y1 - y0);

        gradient = new RadialGradient(x0, y0, r, colors, positions, Shader.TileMode.CLAMP);
        radialGradientCache.put(gradientHash, gradient);
        return gradient;
    }

    /**
     * The previous color callback animation is removed from the layer before it is replaced, so it
     * no longer drives updates. Passing null clears the override.
     */
    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        if (property == LottieProperty.GRADIENT_COLOR) {
            if (valueCallback != null) {
                layer.removeAnimation(valueCallback);
            }
            if (callback == null) {
                valueCallback = null;
            } else {
                valueCallback = new ValueCallbackKeyframeAnimation<>(callback);
                valueCallback.addUpdateListener(this);
                layer.addAnimation(valueCallback);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // Hidden strokes draw nothing and build no shader.
        if (hidden) {
            return;
        }
        getBounds(bounds, parentMatrix, false);
        Shader shader;
        if (gradientType == GradientType.LINEAR) {
            shader = createLinearGradient();
        } else {
            shader = createRadialGradient();
        }
        // The parent matrix is applied to the shader so gradient coordinates follow the layer's
        // transform.
        shader.setLocalMatrix(parentMatrix);
        paint.setShader(shader);
        super.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public String getName() {
        return gradientName;
    }
}
