package unnamed;

/**
 * Asks the guard page to switch its layout: 1 shows the opened state.
 */
public class GuardLayoutEvent {
    public final int type;

    public GuardLayoutEvent(int type) {
        this.type = type;
    }
}
