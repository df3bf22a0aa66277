/*
 * Wraps the gift endpoints of ApiClient. Each method posts to one path with parameters given as
 * key and value in turn, plus the type the response is parsed into, and the result goes to the
 * callback. Several methods only forward to another one. Three send methods share the gift/send
 * path and differ only in which parameters they carry.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.entity.SendGiftBean;

import java.util.List;

/**
 * Gifts on the server: the shop's list, the signed-in user's bag, a user's received gifts and
 * wall, and sending a gift, which the server pays from the sender's balance.
 */
public class GiftApi {

    /**
     * A TypeToken subclass keeps the List element type that erasure would otherwise drop. It is
     * built once and shared by every bag request.
     */
    private static final java.lang.reflect.Type GIFT_LIST = new TypeToken<List<GiftsListsInfo.GiftBean>>() {
    }.getType();

    public void getGiftList(String tagId, String exTagId, String userid, HttpCallback<GiftsListsInfo> callback) {
        ApiClient.getInstance().post("gift/list", ApiClient.params("tagid", tagId, "extagid", exTagId, "userid", userid), GiftsListsInfo.class, callback);
    }

    public void getGiftsList(String tagId, String exTagId, String userid, HttpCallback<GiftsListsInfo> callback) {
        // Same request as getGiftList, under another name.
        getGiftList(tagId, exTagId, userid, callback);
    }

    /**
     * The gifts in the signed-in user's bag.
     */
    public void getBagGifts(int type, HttpCallback<List<GiftsListsInfo.GiftBean>> callback) {
        ApiClient.getInstance().post("gift/bag", ApiClient.params("type", type), GIFT_LIST, callback);
    }

    public void getKnapsackGifts(int type, HttpCallback<List<GiftsListsInfo.GiftBean>> callback) {
        // This method and requestGifts both only forward to getBagGifts.
        getBagGifts(type, callback);
    }

    public void requestGifts(int type, HttpCallback<List<GiftsListsInfo.GiftBean>> callback) {
        getBagGifts(type, callback);
    }

    public void getUserGifts(String userid, int page, String lastId, String direction, String kind, HttpCallback<List<OtherUserInfoGifts>> callback) {
        // Unlike the bag list, this call creates the token for its list type anew each time.
        ApiClient.getInstance().post("gift/user", ApiClient.params("userid", userid, "pagenum", page, "lastid", lastId, "direction", direction, "kind", kind),
                new TypeToken<List<OtherUserInfoGifts>>() {
                }.getType(), callback);
    }

    public void getGiftWall(String userid, HttpCallback<String> callback) {
        // The wall comes back unparsed, as a String.
        ApiClient.getInstance().post("gift/wall", ApiClient.params("userid", userid), String.class, callback);
    }

    /**
     * A gift in a live room.
     */
    public void send(String anchorId, String liveId, String userid, GiftsListsInfo.GiftBean gift, String count, String multClick, String imMode, String timetype, String roomId, String serialNo, HttpCallback<SendGiftBean> callback) {
        // imMode is sent twice, once as immode and once as source. gift must be non-null, because
        // its id is read before the request is made.
        ApiClient.getInstance().post("gift/send", ApiClient.params("anchor", anchorId, "live_id", liveId, "userid", userid, "giftid", gift.id, "num", count,
                "multclick", multClick, "immode", imMode, "timetype", timetype, "room_id", roomId, "serialno", serialNo, "source", imMode), SendGiftBean.class, callback);
    }

    public void sendComboGift(String serialNo, String userid, GiftsListsInfo.GiftBean gift, String count, String multClick, String otherId, String sourceType, String extra, HttpCallback<SendGiftBean> callback) {
        // Takes the gift as a bean and sends an otherid; sendGift below takes a bare gift id and
        // sends a combo value instead.
        ApiClient.getInstance().post("gift/send", ApiClient.params("serialno", serialNo, "userid", userid, "giftid", gift.id, "num", count,
                "multclick", multClick, "otherid", otherId, "source", sourceType, "extra", extra), SendGiftBean.class, callback);
    }

    public void sendGift(String serialNo, String combo, String userid, String giftId, String count, String clickCount, String sourceType, String extra, HttpCallback<SendGiftBean> callback) {
        ApiClient.getInstance().post("gift/send", ApiClient.params("serialno", serialNo, "combo", combo, "userid", userid, "giftid", giftId, "num", count,
                "multclick", clickCount, "source", sourceType, "extra", extra), SendGiftBean.class, callback);
    }
}
