package unnamed;

/**
 * Asks the home screen to switch to the tab named tab.
 */
public class SwitchTabEvent {
    public final String tab;

    public SwitchTabEvent(String tab) {
        this.tab = tab;
    }
}
