package unnamed;

/**
 * Asks the trends list to report which items were seen; type is the list's index.
 */
public class LoadExposureEvent {
    public final int type;

    public LoadExposureEvent(int type) {
        this.type = type;
    }
}
