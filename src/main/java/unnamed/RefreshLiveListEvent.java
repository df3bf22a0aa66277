package unnamed;

/**
 * Asks the live lists to load again.
 */
public class RefreshLiveListEvent {
}
