package unnamed;

/**
 * Helper of the live room that the video chat page keeps a field for.
 */
public class LiveRoomHelper {
}
