package unnamed;

/**
 * Asks the main page's current list to refresh.
 */
public class MainRefreshEvent {
}
