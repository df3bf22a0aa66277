package unnamed;

/**
 * The chat input's last mode (0 text, 1 voice) for each user chatted with, kept in the
 * preferences so that a chat opens in the mode it was left in.
 */
public class InputStateStore {
    private static final String KEY_PREFIX = "chat_input_state_";

    public static void save(String targetId, int state) {
        new PreferenceStore(PreferenceStore.COMMON).putInt(KEY_PREFIX + targetId, state);
    }

    public static int load(String targetId) {
        return new PreferenceStore(PreferenceStore.COMMON).getIntWithDefault(KEY_PREFIX + targetId, 0);
    }
}
