package unnamed;

/**
 * Posted when the user unfollowed userId, so that the fans lists mark that row.
 */
public class FollowerRefreshEvent {
    public final String userId;

    public FollowerRefreshEvent(String userId) {
        this.userId = userId;
    }
}
