package unnamed;

/**
 * Posted when the call screen moves to the foreground (true) or the background.
 */
public class CallStateEvent {
    public final boolean foreground;

    public CallStateEvent(boolean foreground) {
        this.foreground = foreground;
    }
}
