package unnamed;

/**
 * Callbacks of the app's hint dialogs.
 */
public class DialogHelper {

    /** Called when the dialog's confirm button is pressed. */
    public interface ConfirmListener {
        void onConfirm();
    }
}
