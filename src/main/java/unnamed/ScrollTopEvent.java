package unnamed;

/**
 * Asks the current list to scroll back to its top.
 */
public class ScrollTopEvent {
}
