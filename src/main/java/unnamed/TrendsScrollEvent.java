package unnamed;

/**
 * Posted when the trends list starts (true) or stops (false) scrolling.
 */
public class TrendsScrollEvent {
    public final boolean scrolling;

    public TrendsScrollEvent(boolean scrolling) {
        this.scrolling = scrolling;
    }
}
