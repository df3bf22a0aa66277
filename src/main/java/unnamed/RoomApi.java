package unnamed;

/**
 * Video chat rooms on the server: the publish settings, the reports of room, user and stream
 * states, the users to pair with and the room's recent records.
 */
public class RoomApi {

    private static final RoomApi INSTANCE = new RoomApi();

    public static RoomApi getInstance() {
        return INSTANCE;
    }

    public void requestPublishConfig(HttpCallback<PublishConfigResponse> callback) {
        ApiClient.getInstance().post("room/config", ApiClient.params(), PublishConfigResponse.class, callback);
    }

    public void reportRoomState(String action, String streamId, HttpCallback<String> callback) {
        ApiClient.getInstance().post("room/state", ApiClient.params("action", action, "stream_id", streamId), String.class, callback);
    }

    public void reportUserRoomState(String action, String userid, String streamId, HttpCallback<String> callback) {
        ApiClient.getInstance().post("room/state", ApiClient.params("action", action, "userid", userid, "stream_id", streamId), String.class, callback);
    }

    public void reportStreamState(String action, String streamId, HttpCallback<String> callback) {
        ApiClient.getInstance().post("room/stream", ApiClient.params("action", action, "stream_id", streamId), String.class, callback);
    }

    public void liveTakeTwoPullStreamStatus(String streamId, String userid, HttpCallback<String> callback) {
        ApiClient.getInstance().post("room/stream", ApiClient.params("action", "pull", "stream_id", streamId, "userid", userid), String.class, callback);
    }

    /**
     * The users to pair with, as the JSON text of the list: size of them, the selected user
     * first.
     */
    public void getTakeTwoUserList(String userid, String size, int type, int page, int index, HttpCallback<String> callback) {
        ApiClient.getInstance().post("room/users", ApiClient.params("userid", userid, "size", size, "type", type, "pagenum", page, "index", index), String.class, callback);
    }

    public void requestBulletRecords(HttpCallback<String> callback) {
        ApiClient.getInstance().post("room/records", ApiClient.params(), String.class, callback);
    }
}
