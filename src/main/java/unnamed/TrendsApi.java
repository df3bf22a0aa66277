/*
 * Client for user-page, video, settings, price, event and pay requests. Each request method sends
 * parameters built with ApiClient.params through the shared ApiClient to a fixed path, either
 * directly or through the method it forwards to. A Class or a Gson Type tells ApiClient how to
 * parse the answer for the callback. The class is a stateless singleton, and several methods are
 * aliases that forward to another one. Only getOtherUserInfo adds a step, caching the profile
 * before passing it on.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.mm.michat.home.entity.OtherUserInfoHonorsNew;
import com.mm.michat.home.entity.PriceSettingBean;
import com.mm.michat.home.entity.UserShortVideoModel;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.entity.InterfaceVisitBean;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.personal.model.SayHellowModel;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.shortvideo.entity.ShortVideoModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A user's page on the server: trends, photos, short videos, honors, greetings, settings, and
 * the pay queries and reports made from it.
 */
public class TrendsApi {

    private static final TrendsApi INSTANCE = new TrendsApi();
    /**
     * Gson loses generic arguments to erasure, so list answers need a TypeToken subclass to carry
     * List<TrendsModel>. It is built once and shared by every trends call.
     */
    private static final Type TRENDS = new TypeToken<List<TrendsModel>>() {
    }.getType();
    /**
     * Serves the same purpose for short-video lists and is shared by getShortVideoList,
     * getUserVideoList and the list branch of getUserShortVideos.
     */
    private static final Type VIDEOS = new TypeToken<ArrayList<ShortVideoModel>>() {
    }.getType();

    public static TrendsApi getInstance() {
        return INSTANCE;
    }

    /**
     * Fetched on each call rather than stored, so every request goes through whatever
     * ApiClient.getInstance returns at that moment.
     */
    private static ApiClient client() {
        return ApiClient.getInstance();
    }

    // ---- a user's page ----

    /**
     * Loads a user's profile into param; the answer also fills UserInfoCache for the screens that
     * read the user back from it.
     */
    public void getOtherUserInfo(OtherUserInfoReqParam param, String source, final HttpCallback<OtherUserInfoReqParam> callback) {
        // The wrapper callback puts the result into UserInfoCache before calling the caller's
        // onSuccess, so code run from that callback already finds the cached profile.
        client().postInto("user/info", param, ApiClient.params("source", source), new HttpCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam info) {
                UserInfoCache.put(info);
                callback.onSuccess(info);
            }

            @Override
            public void onFail(int code, String message) {
                // Failures pass straight through with their code and message, and nothing is
                // cached.
                callback.onFail(code, message);
            }
        });
    }

    public void getUserTrends(String userid, int page, HttpCallback<List<TrendsModel>> callback) {
        // The page is sent as pagenum, and the answer is parsed with TRENDS into a
        // List<TrendsModel>.
        client().post("trends/user", ApiClient.params("userid", userid, "pagenum", page), TRENDS, callback);
    }

    public void getTrends(String userid, int page, HttpCallback<List<TrendsModel>> callback) {
        // Forwards unchanged to getUserTrends, as does getTrendsList below.
        getUserTrends(userid, page, callback);
    }

    public void getTrendsList(String userid, int page, HttpCallback<List<TrendsModel>> callback) {
        getUserTrends(userid, page, callback);
    }

    public void likeTrend(String trendId, String like, HttpCallback<String> callback) {
        // like is sent as the given string, and the answer is parsed as a String.
        client().post("trends/like", ApiClient.params("trendid", trendId, "like", like), String.class, callback);
    }

    public void getUserPhotos(String userid, HttpCallback<List<PhotoModel>> callback) {
        // Builds its TypeToken on each call instead of caching it the way TRENDS is cached; the
        // resulting Type is the same.
        client().post("user/photos", ApiClient.params("userid", userid), new TypeToken<List<PhotoModel>>() {
        }.getType(), callback);
    }

    public void getOtherUserHonors(String userid, String honorId, HttpCallback<OtherUserInfoHonorsNew> callback) {
        client().post("user/honors", ApiClient.params("userid", userid, "honorid", honorId), OtherUserInfoHonorsNew.class, callback);
    }

    public void getHonorDevoteList(String userid, String honorId, HttpCallback<OtherUserInfoHonorsNew> callback) {
        // Differs from getOtherUserHonors only by adding devote=1 to the same user/honors request;
        // the answer is parsed into the same OtherUserInfoHonorsNew type.
        client().post("user/honors", ApiClient.params("userid", userid, "honorid", honorId, "devote", 1), OtherUserInfoHonorsNew.class, callback);
    }

    public void getGuardList(String type, HttpCallback<String> callback) {
        client().post("guard/list", ApiClient.params("type", type), String.class, callback);
    }

    public void sayHello(String userid, HttpCallback<SayHellowModel> callback) {
        client().post("user/hello", ApiClient.params("userid", userid), SayHellowModel.class, callback);
    }

    public void sayHellow(String userid, HttpCallback<SayHellowModel> callback) {
        // Forwards to sayHello, so both names send the same user/hello request.
        sayHello(userid, callback);
    }

    // ---- short videos ----

    public void getShortVideoList(String type, int page, HttpCallback<ArrayList<ShortVideoModel>> callback) {
        // page is sent as pagenum, and VIDEOS parses the answer into an ArrayList, matching the
        // callback's ArrayList type.
        client().post("video/list", ApiClient.params("type", type, "pagenum", page), VIDEOS, callback);
    }

    public void getUserVideoList(String userid, String type, int page, HttpCallback<ArrayList<ShortVideoModel>> callback) {
        client().post("video/user", ApiClient.params("userid", userid, "type", type, "pagenum", page), VIDEOS, callback);
    }

    /**
     * The videos as a list, or as the model with the user's counts, as the callback takes them.
     */
    public <T> void getUserShortVideos(String userid, int page, HttpCallback<T> callback) {
        // answerType reads the type the callback expects. A HttpCallback<UserShortVideoModel>
        // gives model=1, and the answer is parsed into that class. Any other callback gives
        // model=null, and the answer is parsed with VIDEOS as a video list.
        Type type = ApiClient.answerType(callback);
        boolean model = type == UserShortVideoModel.class;
        client().post("video/user", ApiClient.params("userid", userid, "pagenum", page, "model", model ? 1 : null), model ? type : VIDEOS, callback);
    }

    public void getUserShortVideos(String userid, HttpCallback<UserShortVideoModel> callback) {
        // Uses page 0 when no page is given.
        getUserShortVideos(userid, 0, callback);
    }

    public void operateShortVideo(String videoId, String action, String data, HttpCallback<String> callback) {
        client().post("video/operate", ApiClient.params("videoid", videoId, "action", action, "data", data), String.class, callback);
    }

    // ---- settings ----

    public void saveUserConfig(String key, String value, HttpCallback<String> callback) {
        client().post("config/user", ApiClient.params("key", key, "value", value), String.class, callback);
    }

    /** The settings page of the signed-in user: its rows with the values the server holds. */
    public void getUserSettings(HttpCallback<com.mm.michat.personal.entity.UserConfigInfo.TwoListparamBean> callback) {
        client().post("config/settings", ApiClient.params(), com.mm.michat.personal.entity.UserConfigInfo.TwoListparamBean.class, callback);
    }

    public void saveBeautyParameter(String value, HttpCallback<String> callback) {
        // Stores the beauty value as a user config under the key "beauty", through the same
        // config/user path.
        saveUserConfig("beauty", value, callback);
    }

    /**
     * The price choices of one kind of call.
     */
    public void getPriceSetting(String type, HttpCallback<PriceSettingBean> callback) {
        client().post("price/get", ApiClient.params("type", type), PriceSettingBean.class, callback);
    }

    public void setPrice(String type, String price, HttpCallback<String> callback) {
        client().post("price/set", ApiClient.params("type", type, "price", price), String.class, callback);
    }

    public void uploadShownUsers(String source, int kind, String tab, String json, HttpCallback<String> callback) {
        // json is sent unchanged as the data parameter, so callers must serialize the shown users
        // themselves.
        client().post("event/exposure", ApiClient.params("source", source, "kind", kind, "tab", tab, "data", json), String.class, callback);
    }

    public void uploadExposure(String source, int kind, String tab, String json, HttpCallback<String> callback) {
        uploadShownUsers(source, kind, tab, json, callback);
    }

    public void reportShare(String source, String channel) {
        // Passes null as the callback; reportEvent and recordEvent forward here with the same
        // arguments.
        client().post("event/report", ApiClient.params("source", source, "channel", channel), String.class, null);
    }

    public void reportEvent(String source, String channel) {
        reportShare(source, channel);
    }

    public void recordEvent(String source, String channel) {
        reportShare(source, channel);
    }

    public void visitInterface(String url, HttpCallback<InterfaceVisitBean> callback) {
        client().post("interface/visit", ApiClient.params("url", url), InterfaceVisitBean.class, callback);
    }

    // ---- pay ----

    public void requestPayInfo(String productId, String payMethod, HttpCallback<PayInfo> callback) {
        // Uses the same pay/order path as requestPayOrder but sends no priceid parameter.
        client().post("pay/order", ApiClient.params("product_id", productId, "paytype", payMethod), PayInfo.class, callback);
    }

    public void requestPayOrder(String productId, String priceId, String payMethod, HttpCallback<PayInfo> callback) {
        client().post("pay/order", ApiClient.params("product_id", productId, "priceid", priceId, "paytype", payMethod), PayInfo.class, callback);
    }

    public void queryPayStatus(String orderId, HttpCallback<String> callback) {
        client().post("pay/status", ApiClient.params("order", orderId), String.class, callback);
    }

    public void queryRechargeFirst(String money, HttpCallback<String> callback) {
        // Uses the same pay/recharge path as queryRechargeSecond. Only step differs, 1 here and 2
        // there, and that is how the two calls are told apart.
        client().post("pay/recharge", ApiClient.params("money", money, "step", 1), String.class, callback);
    }

    public void queryRechargeSecond(String money, HttpCallback<String> callback) {
        client().post("pay/recharge", ApiClient.params("money", money, "step", 2), String.class, callback);
    }
}
