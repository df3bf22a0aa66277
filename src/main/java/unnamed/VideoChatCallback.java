package unnamed;

import com.mm.michat.trtc.videochat.entity.LiveVideoRoomMsgEntity;

/**
 * What a video chat's screen hears from the VideoChatManager: entering the room, the push
 * starting or failing, a refused request, an error, and the room's messages.
 */
public interface VideoChatCallback {
    void onEnteringRoom();

    void onPublishStarted(int code, String streamId);

    void onPublishError(int code, String message);

    void onRequestRejected(int code, String message);

    void onError(int code, String message);

    void onRoomMessage(LiveVideoRoomMsgEntity message);
}
