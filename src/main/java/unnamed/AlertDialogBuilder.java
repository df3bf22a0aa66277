/*
 * Wraps AlertDialog.Builder so callers can chain setters and then show the dialog. Button clicks
 * reach View.OnClickListener callbacks along with the clicked button.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * A message dialog with a title and up to two buttons, built on AlertDialog. A button runs its
 * listener and closes the dialog.
 */
public class AlertDialogBuilder {

    private final AlertDialog.Builder builder;
    /**
     * This stays null until show. The button lambdas read it when clicked, which can only happen
     * after show has set it.
     */
    private AlertDialog dialog;

    public AlertDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    /**
     * This method and the next three only return this, so a chain may call them anywhere with no
     * effect.
     */
    public AlertDialogBuilder create() {
        return this;
    }

    public AlertDialogBuilder builder() {
        return this;
    }

    public AlertDialogBuilder init() {
        return this;
    }

    public AlertDialogBuilder build() {
        return this;
    }

    public AlertDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public AlertDialogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public AlertDialogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(String text, final View.OnClickListener listener) {
        // Turns the dialog's (dialog, which) callback into a View listener call by looking up the
        // button for which. With a null listener, the click only closes the dialog.
        builder.setPositiveButton(text, (d, which) -> {
            if (listener != null) listener.onClick(dialog.getButton(which));
        });
        return this;
    }

    public AlertDialogBuilder setNegativeButton(String text, final View.OnClickListener listener) {
        builder.setNegativeButton(text, (d, which) -> {
            if (listener != null) listener.onClick(dialog.getButton(which));
        });
        return this;
    }

    public void show() {
        // Each call builds and shows a new dialog, which replaces the one dismiss closes.
        dialog = builder.show();
    }

    public void dismiss() {
        // Calling dismiss before show does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
