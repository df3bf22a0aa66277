package unnamed;

/**
 * Follows and unfollows users on the server. The first argument of a follow names where it was
 * made (a page or the caller), which the server only records.
 */
public class FollowApi {

    public void addFollow(String source, String userid, HttpCallback<String> callback) {
        ApiClient.getInstance().post("follow/add", ApiClient.params("source", source, "userid", userid), String.class, callback);
    }

    public void follow(String source, String userid, HttpCallback<String> callback) {
        addFollow(source, userid, callback);
    }

    public void followUser(String source, String userid, HttpCallback<String> callback) {
        addFollow(source, userid, callback);
    }

    public void cancelFollow(String userid, HttpCallback<String> callback) {
        ApiClient.getInstance().post("follow/cancel", ApiClient.params("userid", userid), String.class, callback);
    }

    public void unfollow(String userid, HttpCallback<String> callback) {
        cancelFollow(userid, callback);
    }
}
