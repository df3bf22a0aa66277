package unnamed;

/**
 * Hears how a share ended: done, cancelled by the user, or failed.
 */
public interface ShareCallback {

    void onComplete(Object result);

    void onCancel();

    void onError(Exception e);
}
