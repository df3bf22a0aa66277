package unnamed;

/**
 * Posted when the user followed or unfollowed userId. followed and isFollow hold the same state.
 */
public class FollowStateEvent {
    public final String userId;
    public final boolean followed;
    public final boolean isFollow;

    public FollowStateEvent(String userId, boolean followed) {
        this.userId = userId;
        this.followed = followed;
        this.isFollow = followed;
    }
}
