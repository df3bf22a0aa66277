package unnamed;

import android.os.SystemClock;
import android.util.SparseArray;

/**
 * Keeps an action from running twice in quick succession: an action, known by its key (a view
 * id, a list position, a fixed number), is refused while the last time that it was let through
 * is less than an interval ago, one second unless the caller gives another. Each check that
 * lets an action through counts as its last time.
 */
public class FeatureSwitch {

    private static final long DEFAULT_INTERVAL_MS = 1000;
    private static final SparseArray<Long> LAST_TIMES = new SparseArray<>();

    /** True when the action under key ran less than intervalMs ago, and must not run now. */
    public static synchronized boolean isFastClick(int key, long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        Long last = LAST_TIMES.get(key);
        if (last != null && now - last < intervalMs) {
            return true;
        }
        LAST_TIMES.put(key, now);
        return false;
    }

    public static boolean isFastClick(int key) {
        return isFastClick(key, DEFAULT_INTERVAL_MS);
    }

    public static boolean isDisabled(int key) {
        return isFastClick(key);
    }

    public static boolean isBlocked(int key) {
        return isFastClick(key);
    }

    public static boolean isEnabled(int key) {
        return isFastClick(key);
    }
}
