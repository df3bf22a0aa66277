/*
 * Immutable carrier: the id of the trend that changed and whether it is now unlocked, both fixed
 * at construction and only read afterwards.
 */
package unnamed;

/**
 * Posted when a trend changed, e.g. was unlocked.
 */
public class TrendsRefreshEvent {
    private final String trendId;
    private final boolean unlocked;

    public TrendsRefreshEvent(String trendId, boolean unlocked) {
        this.trendId = trendId;
        this.unlocked = unlocked;
    }

    public String getTrendId() {
        return trendId;
    }

    public boolean isUnlocked() {
        return unlocked;
    }
}
