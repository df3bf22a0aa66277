package unnamed;

/**
 * Posted when the user paid for guarding an anchor.
 */
public class GuardOpenEvent {
    public final String productId;
    public final String guardDays;
    public final String anchorId;

    public GuardOpenEvent(String productId, String guardDays, String anchorId) {
        this.productId = productId;
        this.guardDays = guardDays;
        this.anchorId = anchorId;
    }
}
