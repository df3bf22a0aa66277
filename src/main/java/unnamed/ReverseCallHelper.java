package unnamed;

import android.content.Context;

/**
 * Starts a call back to the user who called. The call screens are not in this app, so it shows
 * the "not in this app" toast.
 */
public class ReverseCallHelper {

    public static void start(Context context) {
        ActivityRouter.notInApp(context);
    }
}
