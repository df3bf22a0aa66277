package unnamed;

/**
 * The kinds of cached answers, as keys of the cache tables.
 */
public class CacheTypes {

    /** The kinds of the user's own data that are cached. */
    public static class SelfInfo {
        public static final String TRENDS = "trends";
    }
}
