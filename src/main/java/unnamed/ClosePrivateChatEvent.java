package unnamed;

/**
 * Asks the live room to close its private chat panel.
 */
public class ClosePrivateChatEvent {
}
