package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Clears what the app keeps on the device to save loading it again: the images that Glide
 * keeps, in memory and on disk, the downloaded animations and the rest of the cache folders.
 * The files go on a background thread. It also clears the chat records, the conversation list
 * and the unread marks that this process keeps, and empties the open chats' lists.
 */
public class CacheCleaner {
    private static final CacheCleaner INSTANCE = new CacheCleaner();
    /** The open chats' adapters; a closed chat's adapter goes with its page. */
    private final Set<MessageAdapter<?>> adapters = Collections.newSetFromMap(new WeakHashMap<MessageAdapter<?>, Boolean>());

    public static CacheCleaner getInstance() {
        return INSTANCE;
    }

    /** The adapter's list empties when the chat records are cleared. */
    public void addListener(MessageAdapter<?> adapter) {
        adapters.add(adapter);
    }

    /** Deletes every chat's messages; the conversation list stays. */
    public static void clearChatRecords() {
        MessageStore.clear();
        for (MessageAdapter<?> adapter : new ArrayList<>(INSTANCE.adapters)) {
            adapter.onRecordsCleared();
        }
    }

    /** Empties the conversation list; the chat records stay. */
    public void clearSessionList() {
        ConversationManager.getInstance().clear();
    }

    public void markAllMessagesRead() {
        ConversationManager.getInstance().clearUnread();
    }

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
