package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system settings where the user grants the app a permission: the app's own page
 * (microphone, camera, location; also for starting on its own and popping up from the background,
 * which Android has no common page for), the location switch, and drawing over other apps.
 */
public class PermissionSettings {

    public static void openPermissionPage(Context context) {
        open(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)));
    }

    public static void openLocationSwitch(Context context) {
        open(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public static void openWindowSettings(Context context) {
        open(context, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName())));
    }

    public static void openStartSettings(Context context) {
        openPermissionPage(context);
    }

    public static void openBackPopupSettings(Context context) {
        openPermissionPage(context);
    }

    /** Starts the settings page; a context that is not an activity starts it in a new task. */
    static void open(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
