package unnamed;

/**
 * Asks the list of the given type (a follow, fans or friends list...) to reload.
 */
public class ListTypeEvent {
    private final String type;

    public ListTypeEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
