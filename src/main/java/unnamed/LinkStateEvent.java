package unnamed;

/**
 * Posted when a mic link in a live room starts (true) or ends (false).
 */
public class LinkStateEvent {
    public final boolean linked;

    public LinkStateEvent(boolean linked) {
        this.linked = linked;
    }
}
