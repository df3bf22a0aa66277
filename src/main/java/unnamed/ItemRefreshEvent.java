package unnamed;

/**
 * Asks the recommend list to report the items it showed; type names the cause.
 */
public class ItemRefreshEvent {
    public final int type;

    public ItemRefreshEvent(int type) {
        this.type = type;
    }
}
