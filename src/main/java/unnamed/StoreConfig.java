package unnamed;

/**
 * The name of the app's default preference store. The files name it several ways; all are the
 * one store, so what one screen writes there another reads.
 */
public class StoreConfig {
    public static final String DEFAULT_NAME = "default";
    public static final String DEFAULT_STORE = DEFAULT_NAME;
    public static final String DEFAULT_STORE_NAME = DEFAULT_NAME;
    public static final String PREFS_FILE = DEFAULT_NAME;
    public static final String prefName = DEFAULT_NAME;
    public static final String prefsName = DEFAULT_NAME;
}
