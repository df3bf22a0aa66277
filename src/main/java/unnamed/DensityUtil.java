package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.mm.michat.app.MiChatApplication;

/**
 * Converts between dp and pixels and reads screen sizes from the app's display metrics.
 */
public class DensityUtil {

    /**
     * Height of the system status bar in pixels, or 0 where the system names none.
     */
    public static int getStatusBarHeight() {
        Resources res = MiChatApplication.getContext().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return (context != null ? context : MiChatApplication.getContext()).getResources().getDisplayMetrics();
    }

    public static float getDensity(Context context) {
        return getDisplayMetrics(context).density;
    }

    /**
     * dp to whole pixels, rounded to the nearest.
     */
    public static int dp2px(Context context, double dp) {
        return (int) (dp * getDensity(context) + 0.5);
    }

    public static int dip2px(Context context, double dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, double dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, double dp) {
        return dp2px(context, dp);
    }

    /**
     * Pixels to whole dp, rounded to the nearest.
     */
    public static int px2dip(Context context, double px) {
        return (int) (px / getDensity(context) + 0.5);
    }

    public static int px2dp(Context context, double px) {
        return px2dip(context, px);
    }

    public static int pxToDp(Context context, double px) {
        return px2dip(context, px);
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    /**
     * Screen width in dp when inDp, else in pixels.
     */
    public static int getScreenWidth(Context context, boolean inDp) {
        int width = getScreenWidth(context);
        return inDp ? px2dip(context, width) : width;
    }

    public static int getScreenWidth() {
        return getScreenWidth(null);
    }

    /**
     * Screen height in pixels.
     */
    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int getScreenHeight() {
        return getScreenHeight(null);
    }
}
