package unnamed;

import com.mm.michat.login.entity.UserSession;

import org.greenrobot.eventbus.EventBus;

/**
 * Starts the effect of a gift sent from a chat: the gift goes out on EventBus as a GiftMessage,
 * as a live room's sent gifts do, for the screen that plays gift animations. identity is the
 * source of the send ("0" a plain gift); a combo carries its double-hit svga with the click
 * threshold and the clicks made.
 */
public class GiftEffectManager {
    private static final GiftEffectManager INSTANCE = new GiftEffectManager();

    public static GiftEffectManager getInstance() {
        return INSTANCE;
    }

    public void showGift(String userId, String url, int count, String giftId, String giftName, String animType, String identity, String extra) {
        EventBus.getDefault().post(message(userId, url, count, giftId, giftName, animType, identity));
    }

    public void showComboGift(String userId, String url, String comboSvgUrl, int count, String giftId, String giftName, String animType, String identity,
                              int clickNum, int clicks, String extra) {
        GiftMessage msg = message(userId, url, count, giftId, giftName, animType, identity);
        msg.doubleHitSvgaUrl = comboSvgUrl;
        msg.clickNum = clickNum;
        msg.multClick = clicks;
        EventBus.getDefault().post(msg);
    }

    private GiftMessage message(String userId, String url, int count, String giftId, String giftName, String animType, String identity) {
        GiftMessage msg = new GiftMessage(url, count, giftId, giftName, userId, animType, null, "", "", "", true);
        msg.imMode = identity;
        msg.senderId = UserSession.getInstance().getUserid();
        msg.fromGiftPanel = true;
        return msg;
    }
}
