package unnamed;

/**
 * Posted when the home screen's tab named tab comes back to the front.
 */
public class TabResumeEvent {
    private final String tab;

    public TabResumeEvent(String tab) {
        this.tab = tab;
    }

    public String getTab() {
        return tab;
    }

    public String getType() {
        return tab;
    }
}
