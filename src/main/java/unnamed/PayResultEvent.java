package unnamed;

/**
 * Posted when a payment finished.
 */
public class PayResultEvent {
}
