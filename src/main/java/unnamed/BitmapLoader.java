package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mm.michat.app.MiChatApplication;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SvgaDrawable;
import com.opensource.svgaplayer.SvgaEntity;
import com.opensource.svgaplayer.SvgaParser;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads images into views through Glide, and downloads images to files that later calls can
 * read at once (getFile, getBitmap, loadBitmap).
 */
public class BitmapLoader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** url -> the downloaded file in Glide's disk cache */
    private static final Map<String, File> files = new ConcurrentHashMap<>();

    public static void loadImage(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    public static void load(Context context, String url, ImageView view) {
        loadImage(context, url, view);
    }

    public static void loadGiftImage(Context context, String url, ImageView view) {
        loadImage(context, url, view);
    }

    /**
     * Shows the placeholder while loading and when the load fails.
     */
    public static void loadImage(Context context, String url, int placeholder, ImageView view) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    public static void loadImage(Context context, String url, ImageView view, RequestListener<Drawable> listener) {
        Glide.with(context).load(url).listener(listener).into(view);
    }

    public static void loadWithPlaceholder(Context context, String url, ImageView view, int placeholder, RequestListener<Drawable> listener) {
        Glide.with(context).load(url).placeholder(placeholder).listener(listener).into(view);
    }

    /**
     * Crops the image to the view and rounds its corners by radiusDp.
     */
    public static void loadRound(Context context, String url, ImageView view, int radiusDp) {
        Glide.with(context).load(url)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(1, DensityUtil.dp2px(context, radiusDp))))
                .into(view);
    }

    public static void loadRoundImage(Context context, String url, ImageView view, int radiusDp) {
        loadRound(context, url, view, radiusDp);
    }

    public static void loadRoundedImage(Context context, String url, ImageView view, int radiusDp) {
        loadRound(context, url, view, radiusDp);
    }

    /**
     * Sets the image as the view's background once loaded; a failed load leaves the background.
     */
    public static void loadBackground(Context context, String url, View view) {
        Glide.with(context).load(url).into(new CustomViewTarget<View, Drawable>(view) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public static void loadBackground(String url, View view) {
        loadBackground(view.getContext(), url, view);
    }

    /**
     * Parses the SVGA animation at url and plays it in the view.
     */
    public static void loadSvga(Context context, String url, SVGAImageView view) {
        try {
            new SvgaParser(context).parseUrl(new URL(url), new SvgaParser.LoadListener() {
                @Override
                public void onComplete(SvgaEntity videoItem) {
                    view.setImageDrawable(new SvgaDrawable(videoItem));
                    view.startAnimation();
                }

                @Override
                public void onError() {
                    Logger2.e("svga load failed: " + url);
                }
            }, new SvgaParser.PlayListener() {
                @Override
                public void onPlay(List<? extends File> files) {
                }
            });
        } catch (MalformedURLException e) {
            Logger2.e("svga url: " + e.getMessage());
        }
    }

    /**
     * The downloaded file of url, or null when it has not been downloaded.
     */
    public static File getFile(String url) {
        File file = files.get(url);
        return file != null && file.exists() ? file : null;
    }

    /**
     * The downloaded image of url, or null; then the download starts and a later call finds it.
     */
    public static Bitmap getBitmap(String url) {
        return loadBitmap(url, 0, null, null);
    }

    /**
     * The downloaded image of url, set into view if one is given. When it isn't downloaded yet
     * this returns null, downloads it, sets it into view, and calls back with
     * (type, the file's path, the file).
     */
    public static Bitmap loadBitmap(String url, int type, ImageView view, ImageLoadCallback callback) {
        File file = getFile(url);
        if (file != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (view != null && bitmap != null) view.setImageBitmap(bitmap);
            return bitmap;
        }
        MAIN.post(() -> Glide.with(MiChatApplication.getContext()).downloadOnly().load(url).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                files.put(url, resource);
                if (view != null) view.setImageBitmap(BitmapFactory.decodeFile(resource.getPath()));
                if (callback != null) callback.onclick(type, resource.getPath(), resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        }));
        return null;
    }
}
