package unnamed;

/**
 * Posted when a call request arrives; json is the request.
 */
public class CallEvent {
    public final String json;

    public CallEvent(String json) {
        this.json = json;
    }
}
