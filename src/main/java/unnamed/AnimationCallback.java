package unnamed;

/**
 * Told how a gift animation goes: notifyId 1 when it has ended.
 */
public interface AnimationCallback {
    void callback(int notifyId, Object data);
}
