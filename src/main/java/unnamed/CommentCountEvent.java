package unnamed;

/**
 * Posted when the number of comments of a trend changed.
 */
public class CommentCountEvent {
    public final String trendId;
    public final int commentCount;

    public CommentCountEvent(String trendId, int commentCount) {
        this.trendId = trendId;
        this.commentCount = commentCount;
    }
}
