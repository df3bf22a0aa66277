package unnamed;

/**
 * The answer to reporting a video chat room to the server.
 */
public interface RoomJoinCallback {
    void onSuccess();

    void onFail(int code, String message);
}
