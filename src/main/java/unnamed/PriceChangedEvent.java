package unnamed;

/**
 * Posted when the user set a new price of the given type (sound, video, chat...).
 */
public class PriceChangedEvent {
    public final String type;
    public final String price;

    public PriceChangedEvent(String type, String price) {
        this.type = type;
        this.price = price;
    }
}
