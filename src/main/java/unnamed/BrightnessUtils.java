package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Sets a page's window brightness while video plays, and gives it back to the system setting.
 */
public class BrightnessUtils {

    /**
     * brightness runs from 0 to 1.
     */
    public static void setBrightness(Activity activity, float brightness) {
        apply(activity, brightness);
    }

    public static void restoreBrightness(Activity activity) {
        apply(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    private static void apply(Activity activity, float brightness) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness;
        activity.getWindow().setAttributes(params);
    }
}
