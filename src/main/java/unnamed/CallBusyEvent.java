package unnamed;

/**
 * Posted when a call could not be made; code tells why (5: the other side is busy).
 */
public class CallBusyEvent {
    public final int code;

    public CallBusyEvent(int code) {
        this.code = code;
    }
}
