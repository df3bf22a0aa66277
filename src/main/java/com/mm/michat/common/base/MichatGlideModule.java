/*
 * Configures Glide for the app. applyOptions sets cache sizes and the default decode format.
 * registerComponents makes an OkHttp client with an image interceptor, a cookie jar and fixed
 * timeouts the loader for GlideUrl requests. isHighEndDevice returns false, so every size takes
 * its lower value.
 */
package com.mm.michat.common.base;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import unnamed.AppCookieJar;
import unnamed.AppCookieStore;
import unnamed.ImageRequestInterceptor;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import unnamed.Logger2;
import androidx.annotation.NonNull;

/**
 * 可在你的应用程序中自定义 Glide 配置
 */
@GlideModule
public class MichatGlideModule extends AppGlideModule {


    /**
     * 786432000 bytes is 750 MiB and 524288000 bytes is 500 MiB; with isHighEndDevice false, the
     * disk cache is 500 MiB.
     */
    public static int diskCacheSize = isHighEndDevice() ? 786432000
            : 524288000;

    private static boolean isHighEndDevice() {
        return false;
    }

    /**
     * The memory cache is fixed at 100 MiB (104857600 bytes). The bitmap pool gets the 200 MiB
     * branch rather than 300 MiB. RGB_565 becomes the default format, at 2 bytes per pixel instead
     * of 4.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        //磁盘缓存
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, diskCacheSize));


        //内存缓存 100M
        builder.setMemoryCache(new LruResourceCache(1024*1024*100));

        // 任意缓存池
        builder.setBitmapPool(new LruBitmapPool(isHighEndDevice()?300 * 1024 * 1024:200 * 1024 * 1024));



        // 可选的设置图片默认的像素格式
        builder.setDefaultRequestOptions( new RequestOptions().format((isHighEndDevice() ? DecodeFormat.PREFER_ARGB_8888 : DecodeFormat.PREFER_RGB_565 ) ));

    }


    /**
     * Returning false stops Glide from looking for modules declared in the manifest.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        // 关闭清单文件解析
        return false;
    }


    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry)
    {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new ImageRequestInterceptor());
        AppCookieJar cookieJar = new AppCookieJar(new AppCookieStore());
        // Connect, read and write timeouts are 5, 15 and 10 seconds, and failed connections are
        // retried.
        builder.connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .cookieJar(cookieJar)
                .retryOnConnectionFailure(true);
        // The replace call below swaps Glide's default URL loader, so every GlideUrl fetch goes
        // through this client, its interceptor and its cookies.
        OkHttpClient okHttpClient = builder.build();

        Logger2.debug("GLIDETEST", "registerComponents");
        //使用 OkHttp
        registry.replace(GlideUrl.class, InputStream.class,  new OkHttpUrlLoader.Factory(okHttpClient));
    }

}
