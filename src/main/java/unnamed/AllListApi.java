/*
 * Posts list requests to the server through ApiClient, one endpoint per kind of list, plus
 * friend/hide. Most methods pass their request object to postInto with any extra parameters, and
 * the callback gets a result of that same request type. The remaining methods are other names that
 * call one of these.
 */
package unnamed;

import com.mm.michat.home.params.AllListReqParam;
import com.mm.michat.home.params.UserRankReqParam;
import com.mm.michat.home.params.UserTrendsReqParam;
import com.mm.michat.home.params.UserlistReqParam;
import com.mm.michat.personal.entity.TopicListBean;

/**
 * The server's paged lists: friends, follows and fans, users, trends, topics and ranks. Each
 * sends the request object's fields (type, page number and the like) and fills in the list and
 * the other fields that the answer names.
 */
public class AllListApi {

    /**
     * The signed-in user's friends ("all"), follows ("follow") or fans ("follower").
     */
    public void getAllList(AllListReqParam param, HttpCallback<AllListReqParam> callback) {
        // No extra parameters are added here. The list type, page and the like travel in param
        // itself.
        ApiClient.getInstance().postInto("relation/list", param, ApiClient.params(), callback);
    }

    public void load(AllListReqParam param, HttpCallback<AllListReqParam> callback) {
        getAllList(param, callback);
    }

    public void requestAllList(AllListReqParam param, HttpCallback<AllListReqParam> callback) {
        getAllList(param, callback);
    }

    public void requestList(AllListReqParam param, HttpCallback<AllListReqParam> callback) {
        getAllList(param, callback);
    }

    /**
     * Hides ("1") or shows ("0") a friend; the answer is the server's message.
     */
    public void updateFriendHide(String userid, String hide, HttpCallback<String> callback) {
        // Parameters go as key, value pairs, and the answer is parsed as a plain String.
        ApiClient.getInstance().post("friend/hide", ApiClient.params("userid", userid, "hide", hide), String.class, callback);
    }

    public void getUserList(UserlistReqParam param, HttpCallback<UserlistReqParam> callback) {
        ApiClient.getInstance().postInto("user/list", param, ApiClient.params(), callback);
    }

    public void loadUserList(UserlistReqParam param, HttpCallback<UserlistReqParam> callback) {
        getUserList(param, callback);
    }

    public void getFilterUserList(UserlistReqParam param, String sortType, String age, String area, String authType, String vipType, String bodyHeight, HttpCallback<UserlistReqParam> callback) {
        // Uses the same user/list endpoint as getUserList, with the filter choices sent as extra
        // keys alongside param's own fields.
        ApiClient.getInstance().postInto("user/list", param, ApiClient.params("sort", sortType, "age", age, "area", area,
                "authtype", authType, "viptype", vipType, "bodyHeight", bodyHeight), callback);
    }

    public void getTrendsList(UserTrendsReqParam param, HttpCallback<UserTrendsReqParam> callback) {
        ApiClient.getInstance().postInto("trends/list", param, ApiClient.params(), callback);
    }

    public void getTrendList(UserTrendsReqParam param, HttpCallback<UserTrendsReqParam> callback) {
        getTrendsList(param, callback);
    }

    public void getUserTrends(UserTrendsReqParam param, HttpCallback<UserTrendsReqParam> callback) {
        getTrendsList(param, callback);
    }

    public void getTopicList(HttpCallback<TopicListBean> callback) {
        // Takes no request object. The answer is parsed into a TopicListBean instead of being
        // filled into a request object.
        ApiClient.getInstance().post("topic/list", ApiClient.params(), TopicListBean.class, callback);
    }

    public void getUserRankList(UserRankReqParam param, HttpCallback<UserRankReqParam> callback) {
        // Ranks are posted like the other lists, to rank/user, and the result comes back as a
        // UserRankReqParam.
        ApiClient.getInstance().postInto("rank/user", param, ApiClient.params(), callback);
    }

    public void requestUserRank(UserRankReqParam param, HttpCallback<UserRankReqParam> callback) {
        getUserRankList(param, callback);
    }
}
