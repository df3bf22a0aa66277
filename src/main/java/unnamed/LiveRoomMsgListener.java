package unnamed;

import com.mm.michat.trtc.videochat.entity.LiveVideoRoomMsgEntity;

/**
 * Hears the messages of the video chat room that the user is in.
 */
public interface LiveRoomMsgListener {
    void onMessage(LiveVideoRoomMsgEntity message);
}
