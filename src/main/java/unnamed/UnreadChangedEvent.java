package unnamed;

/**
 * Posted when the count of unread messages changed.
 */
public class UnreadChangedEvent {
}
