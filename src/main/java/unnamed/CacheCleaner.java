package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.utils.FileUtil;

import java.io.File;

/**
 * Clears what the app keeps on the device to save loading it again: the images that Glide
 * keeps, in memory and on disk, the downloaded animations and the rest of the cache folders.
 * The files go on a background thread.
 */
public class CacheCleaner {

    public static void clearAppCache() {
        final Context context = MiChatApplication.getContext();
        ImageCacheUtils.clearMemory(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
                FileUtil.delete(new File(FileUtil.downloadDir));
                clearFolder(context.getCacheDir());
                clearFolder(context.getExternalCacheDir());
            }
        }, "CacheCleaner").start();
    }

    public static void clearCache() {
        clearAppCache();
    }

    /** Deletes what the folder holds and keeps the folder. */
    private static void clearFolder(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                FileUtil.delete(child);
            }
        }
    }
}
