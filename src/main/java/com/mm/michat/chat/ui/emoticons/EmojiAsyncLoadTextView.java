/*
 * Decodes emoji bitmaps off the UI thread and hands them to the EmojiDrawable targets shown in
 * this text view. Each load method submits one decode task to a fixed pool of ten threads, created
 * on first use. The task then posts the result through mainHandler, so setBitmap runs on the
 * handler's thread, and a null bitmap is dropped. Invalidations from an EmojiDrawable redraw the
 * whole view. Detaching from the window shuts the pool down, and the next load builds a new one.
 */
package com.mm.michat.chat.ui.emoticons;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.EmojiDrawable;
import androidx.annotation.NonNull;

@SuppressLint("AppCompatCustomView")
public class EmojiAsyncLoadTextView extends TextView {
    /**
     * Created on first use by ensureExecutorActive and set back to null by shutdownExecutor, so it
     * is null before any load and again after detach.
     */
    public ExecutorService executor;
    public final int threadCount = 10;
    public Handler mainHandler;

    public EmojiAsyncLoadTextView(Context context) {
        this(context, null);
    }

    public EmojiAsyncLoadTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiAsyncLoadTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A Handler made with no arguments binds to the Looper of the thread running the
        // constructor; decode tasks post their results through it.
        mainHandler = new Handler();
    }

    /**
     * Decodes a resource with the given options on the pool and sets the bitmap on the target. A
     * null target, null resources or a negative resId makes it return without queuing work.
     */
    public void loadResource(final EmojiDrawable target, final Resources resources, final int resId, final BitmapFactory.Options options) {
        if (!ensureExecutorActive()) return;

        if (null != target && null != resources && 0 <= resId) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = BitmapFactory.decodeResource(resources, resId, options);
                    if (null == mainHandler) {
                        return;
                    }
                    // setBitmap runs on the handler's thread, not on the pool thread that did the
                    // decoding.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != bitmap) {
                                target.setBitmap(bitmap);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 利用流 获取图片
     *
     * @param target
     * @param inputStream
     */
    public void loadStream(final EmojiDrawable target, final InputStream inputStream) {
        if (!ensureExecutorActive()) return;

        // The task closes the stream even when decoding throws. A null target or stream queues
        // nothing and leaves the stream open.
        if (null != target && null != inputStream) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    // The stream is read on a pool thread and closed once decoding ends.
                    final Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    } finally {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (null == mainHandler) {
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != bitmap) {
                                target.setBitmap(bitmap);
                            }
                        }
                    });
                }
            });
        }
    }


    /**
     * 利用绝对路径获取图片
     *
     * @param target
     * @param realPath
     */
    public void loadFile(final EmojiDrawable target, final String realPath) {
        if (!ensureExecutorActive()) return;

        // Null or empty paths are rejected before queuing. decodeFile returns null for a file it
        // cannot read, and the posted task then ignores that result.
        if (null != target && !TextUtils.isEmpty(realPath)) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(realPath)) return;
                    final Bitmap bitmap = BitmapFactory.decodeFile(realPath);
                    if (null == mainHandler) {
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != bitmap) {
                                target.setBitmap(bitmap);
                            }
                        }
                    });
                }
            });
        }
    }


    public void shutdownExecutor() {
        if (executor != null) {
            // shutdownNow interrupts decodes that are running and drops queued ones; results
            // already posted to the handler still reach their targets.
            executor.shutdownNow();
            executor = null;
        }
    }

    /**
     * @return true if executor not shutdown
     */
    public boolean ensureExecutorActive() {
        // After shutdownExecutor the field is null, so this call builds a fresh pool of
        // threadCount threads and returns true.
        if (executor == null) {
            executor = Executors.newFixedThreadPool(threadCount);
        }
        return !executor.isShutdown();
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        // An EmojiDrawable invalidation redraws this whole view, so a bitmap set by a finished
        // load shows up; other drawables get TextView's default handling.
        if (drawable instanceof EmojiDrawable)
            invalidate();
        else super.invalidateDrawable(drawable);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops background decodes once the view leaves the window.
        shutdownExecutor();
    }
}
