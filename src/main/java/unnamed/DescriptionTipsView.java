package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A note at the top of the screen that tells why the app asks for a permission, with a title and
 * its text, shown beside the system's permission prompt.
 */
public class DescriptionTipsView extends Dialog {
    private final TextView titleView;
    private final TextView contentView;

    public DescriptionTipsView(Activity context) {
        super(context);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(16);
        contentView = new TextView(context);
        contentView.setTextColor(Color.parseColor("#666666"));
        contentView.setTextSize(14);
    }

    /** Lays out the note at the top of the window; returns this note. */
    public DescriptionTipsView build() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtil.dip2px(getContext(), 16);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(titleView);
        layout.addView(contentView);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.TOP);
        }
        return this;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    // MyLocationActivity's names for build and setContent.
    public DescriptionTipsView init() {
        return build();
    }

    public void setMessage(String message) {
        setContent(message);
    }
}
