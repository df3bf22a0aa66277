package unnamed;

/**
 * Posted when the follow state of a video's author changed ("Y" or "N").
 */
public class FollowEvent {
    public final String isFollow;

    public FollowEvent(String isFollow) {
        this.isFollow = isFollow;
    }
}
