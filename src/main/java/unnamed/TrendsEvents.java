package unnamed;

/**
 * The events of the trends pages.
 */
public class TrendsEvents {

    /**
     * Posted after the user published a trend (added) or failed to.
     */
    public static class AddTrendsEvent {
        private final boolean added;

        public AddTrendsEvent(boolean added) {
            this.added = added;
        }

        public boolean isAdded() {
            return added;
        }
    }

    /**
     * Posted when a trend was liked or unliked ("update_like") or its comments changed
     * ("update_comment"); action names which.
     */
    public static class TrendsDealEvent {
        private final String trendId;
        private final String action;
        private boolean like;
        private int commentCount;

        public TrendsDealEvent(String trendId, String action, boolean like) {
            this.trendId = trendId;
            this.action = action;
            this.like = like;
        }

        public TrendsDealEvent(String trendId, String action, int commentCount) {
            this.trendId = trendId;
            this.action = action;
            this.commentCount = commentCount;
        }

        public String getTrendId() {
            return trendId;
        }

        public String getAction() {
            return action;
        }

        public String getType() {
            return action;
        }

        public String getUpdateType() {
            return action;
        }

        public boolean isLike() {
            return like;
        }

        public boolean isLiked() {
            return like;
        }

        public int getCommentCount() {
            return commentCount;
        }
    }

    /**
     * Posted when the user followed (true) or unfollowed the author userId.
     */
    public static class TrendsFollowEvent {
        private final String userId;
        private final boolean follow;

        public TrendsFollowEvent(String userId, boolean follow) {
            this.userId = userId;
            this.follow = follow;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isFollow() {
            return follow;
        }

        public boolean isFollowed() {
            return follow;
        }
    }

    /**
     * Asks the trends pages of userId to reload.
     */
    public static class TrendsRefreshEvent {
        private final String userId;

        public TrendsRefreshEvent(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }
}
