/*
 * Builds a hint dialog from values set before it is shown. The setters only store text, listeners
 * and a settings key, and onCreate applies them to the layout, so a setter called after the first
 * creation does not change the views. The check box saves its state under switchKey, when a key is
 * set, and then tells the check listener. Each button dismisses the dialog first and then calls
 * its listener if one was given.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * A hint before a call: its message, a "don't remind me" box and two buttons. Ticking the box
 * stores true under the switch key in the system settings, which stops the hint from showing
 * again; either button closes the dialog.
 */
public class CallHintDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnCheckListener {
        void onCheck(boolean check);
    }

    private String message;
    private String positiveText;
    private String negativeText;
    private String checkText;
    /**
     * The settings key for the box's state; when it is null, ticking the box saves nothing and
     * only the listener hears it.
     */
    private String switchKey;
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;
    private OnCheckListener checkListener;

    public CallHintDialog(Context context) {
        super(context);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPositiveButton(String text, OnConfirmListener listener) {
        this.positiveText = text;
        this.confirmListener = listener;
    }

    public void setNegativeButton(String text, OnCancelListener listener) {
        this.negativeText = text;
        this.cancelListener = listener;
    }

    public void setCheckBox(String text, OnCheckListener listener) {
        this.checkText = text;
        this.checkListener = listener;
    }

    public void setSwitchKey(String switchKey) {
        this.switchKey = switchKey;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_call_hint);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        CheckBox checkBox = findViewById(R.id.cb_hint);
        checkBox.setText(checkText);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unticking writes false, so with a key set, the stored value follows the box's
                // latest state rather than a single tick.
                if (switchKey != null) {
                    new PreferenceStore(PreferenceStore.SYS_SETTING).putBoolean(switchKey, isChecked);
                }
                if (checkListener != null) checkListener.onCheck(isChecked);
            }
        });
        Button confirm = findViewById(R.id.btn_confirm);
        confirm.setText(positiveText);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, so it is already closed even if the
                // listener throws.
                dismiss();
                if (confirmListener != null) confirmListener.onConfirm();
            }
        });
        Button cancel = findViewById(R.id.btn_cancel);
        cancel.setText(negativeText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (cancelListener != null) cancelListener.onCancel();
            }
        });
    }
}
