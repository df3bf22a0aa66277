package unnamed;

/**
 * Posted with the count of users online in the live room.
 */
public class OnlineCountEvent {
    private final int count;

    public OnlineCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
