package unnamed;

/**
 * Asks the live page to start a video chat with userId.
 */
public class StartVideoChatEvent {
    private final String userId;

    public StartVideoChatEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
