package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog of the app: a spinner with a text, shown over a screen while it waits.
 * Showing it again replaces the one shown; hiding it when none is shown does nothing.
 */
public class LoadingDialogUtil {

    private static ProgressDialog dialog;

    public static void show(Context context, String text, boolean cancelable) {
        dismiss();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage(text);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void showLoading(Context context, String text) {
        show(context, text, true);
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public static void hideLoading() {
        dismiss();
    }
}
