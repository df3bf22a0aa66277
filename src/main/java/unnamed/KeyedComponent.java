package unnamed;

/** A component known by a fixed key. */
public class KeyedComponent {
    public final String key;

    public KeyedComponent(String key) {
        this.key = key;
    }
}
