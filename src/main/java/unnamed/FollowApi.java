package unnamed;

import java.util.Map;

/**
 * Follows and unfollows users on the server. The first argument of a follow names where it was
 * made (a page or the caller), which the server only records.
 */
public class FollowApi {

    public void addFollow(String source, String userid, HttpCallback<String> callback) {
        post("follow/add", ApiClient.params("source", source, "userid", userid), callback);
    }

    public void follow(String source, String userid, HttpCallback<String> callback) {
        addFollow(source, userid, callback);
    }

    public void followUser(String source, String userid, HttpCallback<String> callback) {
        addFollow(source, userid, callback);
    }

    public void cancelFollow(String userid, HttpCallback<String> callback) {
        post("follow/cancel", ApiClient.params("userid", userid), callback);
    }

    public void unfollow(String userid, HttpCallback<String> callback) {
        cancelFollow(userid, callback);
    }

    /**
     * Posts the request and hands the server's message to onSuccess, or its refusal to onFail.
     */
    private static void post(String path, Map<String, String> params, final HttpCallback<String> callback) {
        ApiClient.getInstance().post(path, params, ActionResult.class, new HttpCallback<ActionResult>() {
            @Override
            public void onSuccess(ActionResult result) {
                if (result.getCode() == 0) {
                    callback.onSuccess(result.getMessage());
                } else {
                    callback.onFail(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onFail(int code, String message) {
                callback.onFail(code, message);
            }
        });
    }
}
