package unnamed;

/**
 * A general event for pages that refresh on any change.
 */
public class Event {
}
