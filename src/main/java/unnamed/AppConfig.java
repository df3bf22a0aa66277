package unnamed;

/**
 * When the home lists last asked the server for data, and how often the live list refreshes.
 */
public class AppConfig {
    /** The live list's refresh period, in milliseconds. */
    public static final long refreshInterval = 60 * 1000L;

    private static final AppConfig instance = new AppConfig();

    private long lastRequestTime;
    private long lastRefreshTime;
    private long refreshTime;

    public static AppConfig getInstance() {
        return instance;
    }

    public void setLastRequestTime(long lastRequestTime) {
        this.lastRequestTime = lastRequestTime;
    }

    public void setLastRefreshTime(long lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }
}
