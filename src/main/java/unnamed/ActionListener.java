package unnamed;

/**
 * Told of an action on a video chat entry: its type (1 call, 3 a failed play, 5 the user's page)
 * and up to three values.
 */
public interface ActionListener {
    void onAction(int type, Object param1, Object param2, Object param3);
}
