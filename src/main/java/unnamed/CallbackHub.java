package unnamed;

/**
 * Where the listener of the video chat room's messages is kept while a video chat pushes.
 */
public class CallbackHub {
    public static LiveRoomMsgListener roomMsgListener;
}
