package unnamed;

/**
 * Posted when a gift was sent from a list page, with the gift's image and the receiver.
 */
public class GiftSendEvent {
    public final String giftUrl;
    public final String nickname;
    public final String headpho;
    public final String userId;
    public final String from;

    public GiftSendEvent(String giftUrl, String nickname, String headpho, String userId, String from) {
        this.giftUrl = giftUrl;
        this.nickname = nickname;
        this.headpho = headpho;
        this.userId = userId;
        this.from = from;
    }
}
