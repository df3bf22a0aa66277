package unnamed;

import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.liveroom.model.LuckGiftBackBean;

/**
 * A sent gift to be shown: what was sent, to whom and how many, with the server's answer. It goes
 * out on EventBus and, as the result of the send, to the sender's callback: count is the gifts
 * sent, total the gifts the send shows, status 1 for a gift the server took and totalCost what
 * it cost (price times count).
 */
public class GiftMessage {
    public final String url;
    public final int count;
    public final String giftId;
    public final String giftName;
    public final String userId;
    public final String animType;
    public final SendGiftBean data;
    public final String mark;
    public final String desc;
    public final String svgUrl;
    /** Sent by this user. */
    public final boolean isSelf;
    public final int total;
    public final int status;
    public final int totalCost;

    public String imMode;
    public String tsInfo;
    public String senderId;
    public int multClick;
    public int clickNum;
    public String doubleHitSvgaUrl = "";
    public boolean fromGiftPanel;
    public LuckGiftBackBean luckGift;
    private boolean makeLove;

    public GiftMessage(String url, int count, String giftId, String giftName, String userId, String animType, SendGiftBean data,
                       String mark, String desc, String svgUrl, boolean isSelf) {
        this.url = url;
        this.count = count;
        this.giftId = giftId;
        this.giftName = giftName;
        this.userId = userId;
        this.animType = animType;
        this.data = data;
        this.mark = mark;
        this.desc = desc;
        this.svgUrl = svgUrl;
        this.isSelf = isSelf;
        this.total = count;
        this.status = data != null ? 1 : 0;
        this.totalCost = data != null ? (int) (data.gift_price * count) : 0;
    }

    public void setMakeLove(boolean makeLove) {
        this.makeLove = makeLove;
    }
}
