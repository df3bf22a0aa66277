package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Sets the status bar's look for an activity's window.
 */
public class StatusBarTool {

    /**
     * Dark mode draws the status bar's icons dark, for a light bar; false draws them light.
     */
    public static void setDarkMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setLightStatusBar(Activity activity, boolean dark) {
        setDarkMode(activity, dark);
    }

    public static void setLightMode(Activity activity, boolean dark) {
        setDarkMode(activity, dark);
    }

    public static void setStatusBarLightMode(Activity activity, boolean dark) {
        setDarkMode(activity, dark);
    }

    public static void setStatusBarMode(Activity activity, boolean dark) {
        setDarkMode(activity, dark);
    }

    /**
     * Makes the status bar transparent and lays the content out beneath it, with dark or light
     * icons as setDarkMode.
     */
    public static void setImmersive(Activity activity, boolean dark) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setDarkMode(activity, dark);
    }

    /**
     * A transparent status bar over the content, with dark icons.
     */
    public static void adaptStatusBar(Activity activity) {
        setImmersive(activity, true);
    }
}
