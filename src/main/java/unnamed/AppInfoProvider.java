package unnamed;

import android.content.Context;

/** The app's name as its manifest labels it. */
public class AppInfoProvider {
    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
