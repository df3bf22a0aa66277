package unnamed;

import com.mm.michat.liveroom.constants.LiveConstants;

/**
 * Asks the two-person live page to close, and why.
 */
public class LiveTakeTwoCloseEvent {
    public final String roomId;
    public final LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE closeType;

    public LiveTakeTwoCloseEvent(String roomId, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE closeType) {
        this.roomId = roomId;
        this.closeType = closeType;
    }
}
