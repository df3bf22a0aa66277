/*
 * A process-wide one-second CountDownTimer shows the remaining time, minus an offset held in
 * SURE_ROB_TIME, in views held through weak references. getInstance builds the single instance on
 * the first call and fixes its duration then; later arguments are ignored until clearMyself
 * cancels and drops it. Callers attach the envelope or live-room views and then call timerStart,
 * and each tick updates whichever views are still alive. When the offset time reaches zero the
 * count-down views are hidden, and onFinish hides the envelope layout. The public static fields
 * hold timing state shared across callers.
 */
package com.mm.michat.zego.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 计时器util类
 */
public class TimeCountUtil extends CountDownTimer {

    private static volatile TimeCountUtil timeCountUtil;//general single instance

    /**
     * Weak references keep the long-lived timer from holding views, and each use rechecks get()
     * for null.
     */
    private WeakReference<TextView> tv_count_down = null;//count down text view
    private WeakReference<ImageView> iv_open_text = null;

    private WeakReference<RelativeLayout> rl_envelopes = null;
    private WeakReference<RoundButton> rb_count_down = null;

    public static long DELAY_TIME;
    public static boolean FLAG_FIRST_IN = true;
    private static long currentMillisInFuture;

    private static final int TIME_TASK = 1000;
    public static long curMillis;
    public static long SURE_ROB_TIME;

    /**
     * Double-checked locking on the volatile field creates exactly one instance; millisInFuture
     * applies only to that first creation.
     */
    public static TimeCountUtil getInstance(long millisInFuture) {
        if (timeCountUtil == null) {
            synchronized (TimeCountUtil.class) {
                if (timeCountUtil == null)
                    timeCountUtil = new TimeCountUtil(millisInFuture);
            }
        }
        return timeCountUtil;
    }

    private TimeCountUtil(long millisInFuture) {
        super(millisInFuture, TIME_TASK);
    }

    /**
     * The GMT zone makes the millisecond count read as a duration. Minutes wrap at 60, so
     * 3,660,000 ms renders "01:00".
     */
    private String formatEnvelopesTime(long millisSeconds) {

        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss", Locale.CHINA);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String hms = formatter.format(millisSeconds);
        return hms + "\n" + "开抢";

    }

    private String formatLiveRoomTime(long millisSeconds) {

        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss", Locale.CHINA);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String hms = formatter.format(millisSeconds);
        return hms;

    }

    /**
     * reset the shared state and drop the instance
     */
    public void clearMyself() {
        // Resets the shared static state so the next getInstance builds a fresh timer with its own
        // duration.
        FLAG_FIRST_IN = true;
        DELAY_TIME = 0;
        SURE_ROB_TIME = 0;
        curMillis = 0;

        if (timeCountUtil != null) {
            timeCountUtil.cancel();
        }
        timeCountUtil = null;
    }

    @Override
    public void onFinish() {
        if (rl_envelopes != null && rl_envelopes.get() != null) {
            rl_envelopes.get().clearAnimation();
            rl_envelopes.get().setVisibility(View.GONE);
        }

        DELAY_TIME = 0;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The remaining time is shifted by SURE_ROB_TIME, so the shown count hits zero that many
        // milliseconds before the timer ends. For example, 75,000 ms left with a 5,000 offset
        // gives 70,000, shown as "01:10" plus the second line, while 9,500 shows "9" at the larger
        // size.
        long futureMil = millisUntilFinished - SURE_ROB_TIME;
        currentMillisInFuture = futureMil;
        if (futureMil > 0) {
            if (tv_count_down != null && tv_count_down.get() != null) {
                if (futureMil > 11 * 1000) {
                    tv_count_down.get().setText(formatEnvelopesTime(futureMil));
                    tv_count_down.get().setTextSize(14);
                } else {
                    tv_count_down.get().setText(futureMil / 1000 + "");
                    tv_count_down.get().setTextSize(18);
                }

            }
            if (rb_count_down != null && rb_count_down.get() != null) {
                rb_count_down.get().setText(formatLiveRoomTime(futureMil));
            }

        }
        // Once the offset time is used up, the count-down text is hidden and the open image shown.
        // The visibility checks make this happen only on the first such tick.
        if (futureMil <= 0) {
            if (tv_count_down != null && iv_open_text != null && tv_count_down.get() != null && iv_open_text.get() != null && tv_count_down.get().getVisibility() == View.VISIBLE) {
                tv_count_down.get().setText("");
                tv_count_down.get().setVisibility(View.GONE);
                iv_open_text.get().setVisibility(View.VISIBLE);
            }
            if (rb_count_down != null && rb_count_down.get() != null) {
                if (rb_count_down.get().getVisibility() == View.VISIBLE) {
                    rb_count_down.get().setText("");
                    rb_count_down.get().setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * The last value computed in onTick, which turns zero or negative once the offset time is used
     * up and stops changing after cancel.
     */
    public static long getMillisInFuture() {
        return currentMillisInFuture;
    }

    /**
     * start the count down
     *
     * @param FLAG_FIRST_MINE whether to record the current time as the start time
     */
    public void timerStart(boolean FLAG_FIRST_MINE) {
        // Only a true argument records the start time, so a later start with false keeps the
        // earlier curMillis.
        if (FLAG_FIRST_MINE) {
            curMillis = System.currentTimeMillis();
        }
        FLAG_FIRST_IN = false;
        start();
    }

    /**
     * envelope open count down
     */
    public void setEnvelopesView(TextView tv_countDown, ImageView iv_countDownDone) {
        tv_count_down = new WeakReference<>(tv_countDown);
        iv_open_text = new WeakReference<>(iv_countDownDone);
    }

    /**
     * live room count down
     */
    public void setLiveRoomView(RelativeLayout rl_room_red_bag, RoundButton rb_liveRoomCountDown) {
        rb_count_down = new WeakReference<>(rb_liveRoomCountDown);
        rl_envelopes = new WeakReference<>(rl_room_red_bag);
    }
}
