package unnamed;

/**
 * A coded message; code 0 asks the profile page to redraw its lists.
 */
public class EventMessage {
    private final int code;

    public EventMessage(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
