package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system page where the user lets the app show notifications: the app's notification
 * settings, or before Android 8 the app's own settings page.
 */
public class NotificationSettings {

    public static void openNotificationSettings(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PermissionSettings.open(context, new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName()));
        } else {
            PermissionSettings.openPermissionPage(context);
        }
    }
}
