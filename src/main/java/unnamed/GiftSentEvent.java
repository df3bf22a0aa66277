package unnamed;

/**
 * Posted after a gift was sent; gift is the sent gift or the server's answer.
 */
public class GiftSentEvent {
    public final Object gift;

    public GiftSentEvent(Object gift) {
        this.gift = gift;
    }
}
