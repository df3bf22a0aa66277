package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * A title, a text and a cancel and a confirm button, each of which can be hidden. A button set
 * to close does so when pressed, the confirm button after its listener.
 */
public class CommonTwoButtonDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private final TextView titleView;
    private final TextView contentView;
    private final TextView cancelView;
    private final TextView confirmView;
    private boolean cancelCloses = true;
    private boolean confirmCloses = true;
    private OnConfirmListener confirmListener;

    public CommonTwoButtonDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_confirm);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        titleView.setVisibility(View.VISIBLE);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelCloses) dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) confirmListener.onConfirm();
                if (confirmCloses) dismiss();
            }
        });
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setContentText(String content) {
        contentView.setText(content);
    }

    /** closes: the button closes the dialog; visibility: View.VISIBLE or View.GONE. */
    public void setCancelButton(boolean closes, int visibility) {
        cancelCloses = closes;
        cancelView.setVisibility(visibility);
    }

    public void configLeftButton(boolean closes, int visibility) {
        setCancelButton(closes, visibility);
    }

    public void setConfirmButton(boolean closes, int visibility) {
        confirmCloses = closes;
        confirmView.setVisibility(visibility);
    }

    public void configRightButton(boolean closes, int visibility) {
        setConfirmButton(closes, visibility);
    }

    /** text replaces the confirm button's own unless empty. */
    public void setConfirmListener(String text, OnConfirmListener listener) {
        if (!StringUtils2.isEmpty(text)) {
            confirmView.setText(text);
        }
        confirmListener = listener;
    }
}
