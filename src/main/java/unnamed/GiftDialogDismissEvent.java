package unnamed;

/**
 * Posted when a gift dialog closes.
 */
public class GiftDialogDismissEvent {
}
