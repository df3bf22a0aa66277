package unnamed;

/**
 * Posted with the current live room's id; a null id and exit true when the user leaves.
 */
public class LiveRoomInfoEvent {
    public final String liveId;
    public final boolean exit;

    public LiveRoomInfoEvent(String liveId, boolean exit) {
        this.liveId = liveId;
        this.exit = exit;
    }
}
