package unnamed;

/**
 * Asks a list page to load its data again.
 */
public class RefreshEvent {
}
