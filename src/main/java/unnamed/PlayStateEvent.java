package unnamed;

/**
 * Posted when the tab or call named tab starts playing, so that the others stop.
 */
public class PlayStateEvent {
    private final String tab;

    public PlayStateEvent(String tab) {
        this.tab = tab;
    }

    public String getTab() {
        return tab;
    }

    public String getType() {
        return tab;
    }
}
