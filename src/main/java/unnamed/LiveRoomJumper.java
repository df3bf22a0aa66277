package unnamed;

import android.app.Activity;

import com.mm.michat.liveroom.model.LiveListInfo;

/**
 * Opens a live room or a live's replay from the live lists. Neither the room nor the replay
 * player is in this app, so both show the "not in this app" toast.
 */
public class LiveRoomJumper {

    public static void enterRoom(Activity activity, LiveListInfo info, boolean flag) {
        ActivityRouter.notInApp(activity);
    }

    public static void openReplay(Activity activity, LiveListInfo info, boolean flag) {
        ActivityRouter.notInApp(activity);
    }
}
