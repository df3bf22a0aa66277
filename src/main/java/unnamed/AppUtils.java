package unnamed;

import android.content.Context;
import android.content.Intent;

import com.mm.michat.app.MiChatApplication;

/**
 * App-wide helpers: restarting the app and questions about installed packages.
 */
public class AppUtils {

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
}
