package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Frees Glide's memory cache, which long lists call after much scrolling. Disk caches stay.
 */
public class ImageCacheUtils {

    public static void clearMemory(Context context) {
        if (context == null) return;
        Glide.get(context).clearMemory();
    }

    public static void clearMemoryCache(Context context) {
        clearMemory(context);
    }

    public static void clearCache(Context context) {
        clearMemory(context);
    }

}
