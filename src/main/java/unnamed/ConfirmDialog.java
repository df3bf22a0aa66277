/*
 * A dialog on the dialog_confirm layout whose message is set at construction. Cancel calls the
 * listener with false and then dismisses; confirm calls it with true and does not dismiss, so the
 * listener has to close the dialog itself. Setters apply to the views at once and return this,
 * several under more than one name. The five nested listener interfaces add no methods to
 * OnClickListener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * A message with a cancel and a confirm button, and a title once one is set. Either button
 * tells the listener which was pressed; the listener closes the dialog on confirm, and cancel
 * closes it after the listener. The setters return the dialog so that calls can be chained.
 */
public class ConfirmDialog extends Dialog {

    /** confirm is true for the confirm button, false for cancel. */
    public interface OnClickListener {
        /**
         * dialog is this ConfirmDialog, so the listener can call dismiss on it.
         */
        void onClick(Dialog dialog, boolean confirm);
    }

    /**
     * Adds nothing to OnClickListener; an instance of this or of any of the four below can be
     * passed to the constructor.
     */
    public interface Listener extends OnClickListener {
    }

    public interface OnDialogClickListener extends OnClickListener {
    }

    public interface OnConfirmListener extends OnClickListener {
    }

    public interface ConfirmListener extends OnClickListener {
    }

    public interface ClickListener extends OnClickListener {
    }

    private final TextView titleView;
    private final TextView contentView;
    private final TextView cancelView;
    private final TextView confirmView;

    /**
     * The caller chooses the theme; content is set once here. With a null listener cancel still
     * closes the dialog and confirm does nothing.
     */
    public ConfirmDialog(Context context, int themeResId, String content, final OnClickListener listener) {
        super(context, themeResId);
        setContentView(R.layout.dialog_confirm);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        contentView.setText(content);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(ConfirmDialog.this, false);
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dismiss here: on confirm the dialog closes only if the listener dismisses the
                // dialog it is given.
                if (listener != null) listener.onClick(ConfirmDialog.this, true);
            }
        });
    }

    /**
     * This, build and withDefaults change nothing and return the dialog, so they can stand
     * anywhere in a chain of setters.
     */
    public ConfirmDialog builder() {
        return this;
    }

    public ConfirmDialog build() {
        return this;
    }

    public ConfirmDialog withDefaults() {
        return this;
    }

    public ConfirmDialog setTitle(String title) {
        titleView.setText(title);
        // Setting a title also makes the title view visible.
        return setTitleVisible(true);
    }

    public ConfirmDialog setTitleVisible(boolean visible) {
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException on one it cannot parse; the other colour setters do the same.
     */
    public ConfirmDialog setTitleColor(String color) {
        titleView.setTextColor(Color.parseColor(color));
        return this;
    }

    public ConfirmDialog setMessageColor(String color) {
        contentView.setTextColor(Color.parseColor(color));
        return this;
    }

    public ConfirmDialog setCancelText(String text) {
        cancelView.setText(text);
        return this;
    }

    /**
     * Same as setCancelText; setPositiveText likewise mirrors setConfirmText.
     */
    public ConfirmDialog setNegativeText(String text) {
        return setCancelText(text);
    }

    public ConfirmDialog setConfirmText(String text) {
        confirmView.setText(text);
        return this;
    }

    public ConfirmDialog setPositiveText(String text) {
        return setConfirmText(text);
    }

    public ConfirmDialog setCancelColor(String color) {
        cancelView.setTextColor(Color.parseColor(color));
        return this;
    }

    public ConfirmDialog setCancelTextColor(String color) {
        return setCancelColor(color);
    }

    public ConfirmDialog setNegativeColor(String color) {
        return setCancelColor(color);
    }

    public ConfirmDialog setConfirmColor(String color) {
        confirmView.setTextColor(Color.parseColor(color));
        return this;
    }

    public ConfirmDialog setConfirmTextColor(String color) {
        return setConfirmColor(color);
    }

    public ConfirmDialog setPositiveColor(String color) {
        return setConfirmColor(color);
    }
}
