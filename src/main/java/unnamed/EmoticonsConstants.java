package unnamed;

/**
 * The kinds of action that a tap in the emoticon keyboard reports.
 */
public class EmoticonsConstants {
    /** The delete key. */
    public static final int TYPE_DELETE = 1;
}
