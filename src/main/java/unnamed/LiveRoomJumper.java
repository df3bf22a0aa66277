package unnamed;

import android.app.Activity;

import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.ui.LiveRoomActivity;

/**
 * Opens a live room or a live's replay from the live lists. A room whose anchor is live opens in
 * LiveRoomActivity; one whose anchor is not live opens the anchor's page. The replay player is not
 * in this app.
 */
public class LiveRoomJumper {

    public static void enterRoom(Activity activity, LiveListInfo info, boolean flag) {
        if (info.is_live) {
            LiveRoomActivity.open(activity, info);
        } else {
            LiveUtils.openNoLiveAnchor(activity, info.look_num, info.anchor, info.nick_name, info.header, "1".equals(info.isfollow), info.sex);
        }
    }

    public static void openReplay(Activity activity, LiveListInfo info, boolean flag) {
        ActivityRouter.notInApp(activity);
    }
}
