package unnamed;

/**
 * Posted when the user left the live room roomId.
 */
public class LiveExitEvent {
    public final String roomId;

    public LiveExitEvent(String roomId) {
        this.roomId = roomId;
    }
}
