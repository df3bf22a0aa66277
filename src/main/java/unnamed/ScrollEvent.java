package unnamed;

/**
 * Posted when a page scrolls: 0 back at the top, 1 scrolled away from it.
 */
public class ScrollEvent {
    public final int state;

    public ScrollEvent(int state) {
        this.state = state;
    }
}
