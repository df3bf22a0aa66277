package unnamed;

/**
 * Hears whether an account switch may go on: onSuccess when it may, onFailed with a code (-1 when
 * the device has no network) and a message when it may not.
 */
public interface SwitchAccountCallback {
    void onFailed(int code, String error);

    void onSuccess();
}
