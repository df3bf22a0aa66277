package unnamed;

/**
 * Posted when the user's video authentication changed; 1 is uploaded.
 */
public class AuthStatusEvent {
    public final int status;

    public AuthStatusEvent(int status) {
        this.status = status;
    }
}
