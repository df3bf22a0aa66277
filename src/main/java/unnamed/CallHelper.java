package unnamed;

import android.content.Context;

/**
 * Starts a video (type 1000) or voice (1001) call with a user. The call screens are not in this
 * app, so a call shows the "not in this app" toast.
 */
public class CallHelper {

    public static void startCall(Context context, int type, String userId, String source, String callType,
                                 String nickname, String head) {
        ActivityRouter.notInApp(context);
    }

    /** A call from a live room, at the price callAmount. */
    public static void startCall(Context context, int type, String userId, String source, int callType,
                                 String extra, String nickname, String callAmount) {
        ActivityRouter.notInApp(context);
    }
}
