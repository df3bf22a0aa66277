package unnamed;

/**
 * Posted when the home screen's tab named tab is selected again.
 */
public class LiveTabEvent {
    private final String tab;

    public LiveTabEvent(String tab) {
        this.tab = tab;
    }

    public String getTab() {
        return tab;
    }

    public String getType() {
        return tab;
    }
}
