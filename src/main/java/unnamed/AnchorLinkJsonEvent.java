package unnamed;

/**
 * Posted with an anchor link request, as JSON.
 */
public class AnchorLinkJsonEvent {
    public final String json;

    public AnchorLinkJsonEvent(String json) {
        this.json = json;
    }
}
