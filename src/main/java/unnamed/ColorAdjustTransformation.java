/*
 * A Glide bitmap transformation that adds one offset to the red, green and blue of every pixel and
 * leaves alpha alone. equals, hashCode and the disk cache key all depend on brightness, so Glide
 * caches each brightness separately.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * A Glide transformation that shifts an image's brightness: -1 is black, 0 unchanged, 1 white
 * (-0.2 darkens a background so that text on it stays readable).
 */
public class ColorAdjustTransformation extends BitmapTransformation {
    private static final String ID = "unnamed.ColorAdjustTransformation";

    private final float brightness;

    public ColorAdjustTransformation(float brightness) {
        this.brightness = brightness;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The result has the source's size; outWidth and outHeight are not used.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        // Example: brightness -0.2 gives an offset of -51, so a channel of 200 becomes 149;
        // ColorMatrix clamps results to 0..255, so 1 turns every pixel white and -1 black.
        float offset = brightness * 255F;
        ColorMatrix matrix = new ColorMatrix(new float[]{
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0});
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(toTransform, 0, 0, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ColorAdjustTransformation && ((ColorAdjustTransformation) o).brightness == brightness;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + Float.floatToIntBits(brightness);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Writing brightness into the key keeps images of different brightness apart in Glide's
        // disk cache.
        messageDigest.update((ID + brightness).getBytes(Charset.forName("UTF-8")));
    }
}
