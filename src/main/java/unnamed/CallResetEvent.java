package unnamed;

/**
 * Posted when a call ended and the call state is reset.
 */
public class CallResetEvent {
}
