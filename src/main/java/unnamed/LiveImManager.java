package unnamed;

import com.mm.michat.liveroom.constants.LiveConstants;

import org.greenrobot.eventbus.EventBus;

/**
 * The live room's message channel. The live-room messaging service is not in this app, so a
 * message that a member sends reaches the room's screens in this process, as an EventBus event,
 * while the user is in the room.
 */
public class LiveImManager {
    private static final LiveImManager INSTANCE = new LiveImManager();

    private boolean inRoom = true;

    public static LiveImManager getInstance() {
        return INSTANCE;
    }

    /**
     * Hands the message to the room's subscribers; after quitRoom it is dropped.
     */
    public void sendMessage(Object message) {
        if (inRoom && message != null) {
            EventBus.getDefault().post(message);
        }
    }

    /**
     * Leaves the room that LiveConstants.roomInfo names: the server drops the user from its members.
     */
    public void quitRoom() {
        inRoom = false;
        if (LiveConstants.roomInfo != null && LiveConstants.roomInfo.room_id != null) {
            ApiClient.getInstance().quitLiveRoom(LiveConstants.roomInfo.room_id);
        }
    }

    /**
     * Resets the channel for the next room.
     */
    public void clear() {
        inRoom = true;
    }
}
