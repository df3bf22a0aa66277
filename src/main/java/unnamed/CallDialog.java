package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The countdown before a shake-to-call rings: shows the seconds left and tells the callback when
 * they have run out. It starts when its callback is set; release stops a countdown still running.
 */
public class CallDialog extends Dialog {
    private static final int SECONDS = 3;

    public interface Callback {
        void onTimeout();
    }

    private final TextView countText;
    private CountDownTimer timer;

    public CallDialog(Context context) {
        super(context);
        countText = new TextView(context);
        countText.setGravity(Gravity.CENTER);
        countText.setTextSize(40);
        setContentView(countText);
    }

    public void setCallback(final Callback callback) {
        release();
        countText.setText(String.valueOf(SECONDS));
        timer = new CountDownTimer(SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                countText.setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                timer = null;
                callback.onTimeout();
            }
        };
        show();
        timer.start();
    }

    public void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
