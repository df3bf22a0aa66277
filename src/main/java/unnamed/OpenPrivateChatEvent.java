package unnamed;

/**
 * Asks the live room to open the private chat with userId.
 */
public class OpenPrivateChatEvent {
    public final String userId;

    public OpenPrivateChatEvent(String userId) {
        this.userId = userId;
    }
}
