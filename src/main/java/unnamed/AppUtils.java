package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.login.entity.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide helpers: restarting the app, questions about installed packages and this app's
 * version, and throttling repeated taps.
 */
public class AppUtils {
    /** A second tap under the same key within this many milliseconds is refused. */
    private static final long MIN_INTERVAL_MS = 1000;
    private static final Map<String, Long> lastTimes = new HashMap<>();

    /**
     * Starts the app again from its launcher activity in a new task, after the process lost its
     * initialized state.
     */
    public static void reInitApp() {
        Context context = MiChatApplication.getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) return;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Starts the app again from its launcher and closes the calling screen.
     */
    public static void restartApp(Context context) {
        reInitApp();
        if (context instanceof Activity) ((Activity) context).finish();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAlipayInstalled(Context context) {
        return isAppInstalled(context, "com.eg.android.AlipayGphone");
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new PackageInfo();
        }
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static int getAppVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String getUserId(Context context) {
        return UserSession.getInstance().getUserid();
    }

    /**
     * True when the last allowed call under this key was less than a second ago; otherwise the
     * call is allowed and its time kept.
     */
    public static synchronized boolean isTooFrequent(Context context, String key) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastTimes.get(key);
        if (last != null && now - last < MIN_INTERVAL_MS) return true;
        lastTimes.put(key, now);
        return false;
    }

    public static boolean isClickLimited(Context context, String key) {
        return isTooFrequent(context, key);
    }

    /**
     * A feature is blocked while the user has no bound phone; the bind flow then opens with the
     * feature as its type.
     */
    public static boolean isFeatureBlocked(Context context, String feature) {
        return !UserSession.getInstance().hasPhone(context, "in://bindmobile?type=" + feature);
    }

    /**
     * Records how long the user stayed in a live room (seconds) and in which view mode.
     */
    public static void reportRoomEvent(String roomId, int event, long durationSeconds, String mode) {
        Logger2.logEvent("room_event", "room=" + roomId + " event=" + event + " duration=" + durationSeconds + " mode=" + mode);
    }
}
