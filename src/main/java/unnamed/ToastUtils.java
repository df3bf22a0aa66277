/*
 * Shows toasts from any thread. Every public method funnels into post, which drops empty text and
 * falls back to the application context when none is given. It then builds the toast in a Runnable
 * that runs at once on the main thread or is posted to the main looper otherwise. Icon toasts get
 * their own centered TextView, and the many show* names are aliases for the same few paths.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.mm.michat.app.MiChatApplication;

/**
 * Shows short and long toasts from any thread; the toast itself is always made on the main
 * thread. Empty messages show nothing.
 */
public class ToastUtils {
    /**
     * Bound to the main looper, so toasts requested from worker threads are created and shown on
     * the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static void post(Context context, CharSequence msg, int duration, int iconRes) {
        if (TextUtils.isEmpty(msg)) return;
        // A null context falls back to the application context, so the methods without a context
        // work outside any Activity.
        final Context ctx = context != null ? context : MiChatApplication.getContext();
        Runnable r = () -> {
            // Checked inside the Runnable, when it actually runs, because a posted toast may run
            // after the Activity has begun finishing.
            if (ctx instanceof Activity && ((Activity) ctx).isFinishing()) return;
            Toast toast = Toast.makeText(ctx, msg, duration);
            if (iconRes != 0) {
                // A toast with an icon shows the icon above its text
                TextView view = new TextView(ctx);
                int pad = DensityUtil.dp2px(ctx, 16);
                view.setPadding(pad, pad, pad, pad);
                view.setGravity(Gravity.CENTER);
                view.setTextColor(Color.WHITE);
                // 0xCC000000 is ARGB black with alpha 0xCC, about 80% opaque, which gives a dark
                // translucent backdrop behind the white text.
                view.setBackgroundColor(0xCC000000);
                view.setText(msg);
                view.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
                toast.setView(view);
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        };
        // Runs directly when already on the main thread, so a toast from UI code is shown without
        // an extra trip through the queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    public static void show(CharSequence msg) {
        post(null, msg, Toast.LENGTH_SHORT, 0);
    }

    public static void showLong(CharSequence msg) {
        post(null, msg, Toast.LENGTH_LONG, 0);
    }

    public static void showToast(Context context, CharSequence msg) {
        post(context, msg, Toast.LENGTH_SHORT, 0);
    }

    public static void showWithIcon(CharSequence msg, int iconRes) {
        post(null, msg, Toast.LENGTH_SHORT, iconRes);
    }

    public static void showIconToast(CharSequence msg, int iconRes) {
        showWithIcon(msg, iconRes);
    }

    public static void showToast(CharSequence msg) {
        show(msg);
    }

    public static void showShort(CharSequence msg) {
        show(msg);
    }

    public static void showToastMessage(CharSequence msg) {
        show(msg);
    }

    public static void showMessage(CharSequence msg) {
        show(msg);
    }

    public static void showTip(CharSequence msg) {
        show(msg);
    }

    public static void showError(CharSequence msg) {
        show(msg);
    }

    public static void showErrorToast(CharSequence msg) {
        show(msg);
    }

    public static void showWithActivity(Activity activity, CharSequence msg) {
        showToast(activity, msg);
    }

    public static void showOnActivity(Activity activity, CharSequence msg) {
        showToast(activity, msg);
    }

    public static void showToastInActivity(Activity activity, CharSequence msg) {
        showToast(activity, msg);
    }

    public static void showActivityToast(Activity activity, CharSequence msg) {
        showToast(activity, msg);
    }
}
