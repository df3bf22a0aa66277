package unnamed;

import java.util.List;

/**
 * The server's settings for publishing a video chat stream, with the room messages to show at
 * given seconds after the push starts.
 */
public class PublishConfigResponse {
    public String streamId;
    public String pushUrl;
    public String videoAppId;
    public int bizId;
    public int videoFps;
    public int videoBitrate;
    public int videoResolution;
    public String loginAppId;
    public String loginUserId;
    public String loginUserSig;
    public int muteAudio;
    public List<PendingRoomMessage> pendingMessages;

    public static class PendingRoomMessage {
        private String content;
        private int sendTime;

        public String getContent() {
            return content;
        }

        public int getSendTime() {
            return sendTime;
        }
    }
}
