package unnamed;

/**
 * Posted when a payment starts or ends, for the pay dialogs.
 */
public class PayEvent {
}
