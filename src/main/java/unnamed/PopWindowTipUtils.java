/*
 * Shows a single overlay at the top of the screen with the latest received message and the
 * sender's nickname. It hides on a countdown, on a tap, or on the back key. All state is static:
 * showPopupWindow stores the message fields, restarts the countdown and, only when nothing is
 * showing, inflates the view and adds it to the WindowManager. updateContent rewrites the text of
 * the last inflated view. A java.util.Timer ticks once per second on its own thread, decrementing
 * remainingTime and calling hidePopupWindow at zero or when AppStateManager asks to hide the tip.
 * Show, hide and the countdown methods synchronize on the class.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;

import java.util.Timer;
import java.util.TimerTask;

public class PopWindowTipUtils {
    private static final String TAG = "PopWindowTipUtils";
    private static WindowManager windowManager;
    private static View popupView;
    /**
     * Set true before the view is added and false after removal; isPopupShowing reads it without
     * taking the class lock.
     */
    public static Boolean isShowing = false;
    private static Context appContext;
    private static String currentTime = "";
    private static String receivedMessage = "";
    private static String userId = "";
    private static String nickName = "";
    private static Timer countdownTimer = null;
    /**
     * The last inflated content view. It is kept after hiding, and updateContent writes to it
     * whenever it is non-null.
     */
    private static View contentView = null;
    /**
     * The number of one-second ticks before auto-hide. Both startCountdown and stopCountdown reset
     * remainingTime to this value.
     */
    public static int DISPLAY_DURATION = 5;
    // 当前剩余秒数
    private static int remainingTime = DISPLAY_DURATION;

    public static String getUserId() {
        return userId;
    }

    // 获取剩余秒数
    public static int getRemainingTime() {
        return remainingTime;
    }

    // 剩余秒数减一，返回减之前的值
    public static int decrementRemainingTime() {
        // For example, at 1 this returns 1 and leaves 0. The method is not synchronized itself;
        // the timer calls it while holding the class lock.
        return remainingTime--;
    }

    /**
     * Does nothing unless a view is showing. A removeView exception is only printed; isShowing is
     * still cleared and the countdown stopped, so the next showPopupWindow builds a fresh view.
     */
    public static synchronized void hidePopupWindow() {
        Log.i(TAG, "hide " + isShowing + ", " + popupView);
        if (!isShowing || popupView == null) {
            return;
        }
        Log.i(TAG, "hidePopupWindow");
        try {
            windowManager.removeView(popupView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        isShowing = false;
        stopCountdown();
    }

    public static boolean isPopupShowing() {
        return isShowing;
    }

    /**
     * Inflates pop_window_tip without a parent, fills the message and nickname from the static
     * fields, and installs the touch and key handlers. It also stores the view in contentView for
     * updateContent.
     */
    private static View createPopupView(Context context) {
        Log.i(TAG, "setUp view current_time = " + currentTime + " current_recv_msg =" + receivedMessage);

        contentView = LayoutInflater.from(context).inflate(R.layout.pop_window_tip, null);

        // 获取布局中的TextView并设置文本
        TextView recvMsgView = contentView.findViewById(R.id.recv_msg);
        TextView nickNameView = contentView.findViewById(R.id.nick_name);
        TextViewHelper.setMessageText(recvMsgView, receivedMessage);
        // A null nickname leaves the name view as inflated. An empty nickname shows the user id
        // instead; e.g. nickName "" and userId "42" gives "42 :".
        if (nickName != null) {
            if (nickName.equals("")) {
                nickNameView.setText(userId + " :");
            } else {
                nickNameView.setText(nickName + " :");
            }
        }

        // 设置触摸监听，处理点击事件
        View popupWindowView = contentView.findViewById(R.id.popup_window);
        // Every touch hides the popup. A touch is counted as inside when its view-relative x and y
        // fall within popupWindowView's global visible rect, and only such a touch also opens a
        // chat with the stored userId.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i(TAG, "onTouch");
                int x = (int) event.getX();
                int y = (int) event.getY();
                Rect rect = new Rect();
                popupWindowView.getGlobalVisibleRect(rect); // 获取视图的全局可见区域
                if (rect.contains(x, y)) {
                    // 如果触摸事件在视图内，关闭弹窗并打开聊天
                    hidePopupWindow();
                    ChatLauncher.startChat(getUserId(), "tipview");
                    Log.i(TAG, "关闭 m_userId = " + getUserId());
                } else {
                    // 如果触摸事件在视图外，直接关闭弹窗
                    hidePopupWindow();
                }
                // 输出触摸坐标
                Log.i(TAG, "onTouch : " + x + ", " + y + ", rect: " + rect);
                return false; // 不消费该事件
            }
        });
        // 拦截返回键事件
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the back key is handled: it hides the popup and consumes the event, and
                // every other key returns false. A second event for the same press finds the popup
                // already hidden, so that hide returns early.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK://物理返回键
                        hidePopupWindow();
                        return true;
                }
                return false;
            }
        });
        return contentView;
    }


    /**
     * Always stores the three values for the next show. If a view has been inflated, it refreshes
     * the message first, then the nickname line; the nickname line is skipped when nickName or
     * userId is null. Unlike show and hide, this method is not synchronized.
     */
    public static void updateContent(String message, String userName, String userIdd) {
        nickName = userName;
        receivedMessage = message;
        userId = userIdd;
        if (contentView != null) {
            TextView recvMsgView = contentView.findViewById(R.id.recv_msg);
            TextView nickNameView = contentView.findViewById(R.id.nick_name);
            TextViewHelper.setMessageText(recvMsgView, receivedMessage);
            if (nickName == null) {
                return;
            }
            if (userId == null) {
                return;
            }
            if (nickName.equals("")) {
                nickNameView.setText(userId + " :");
            } else {
                nickNameView.setText(nickName + " :");
            }
        }
    }

    /**
     * The values are stored and the countdown restarted before the isShowing check. A call while
     * the popup is up therefore extends it to a full DISPLAY_DURATION but leaves the visible text
     * unchanged; updateContent refreshes the text.
     */
    public static synchronized void showPopupWindow(Context context, String message, String userName, String userIdd) {
        // 保存传入的信息
        receivedMessage = message;
        nickName = userName;
        userId = userIdd;
        // 启动倒计时
        startCountdown();

        if (isShowing) {
            Log.i(TAG, "return cause already shown");
            return;
        }
        isShowing = true;
        Log.i(TAG, "showPopupWindow");
        // The WindowManager comes from the application context, while the view is inflated with
        // the caller's context.
        appContext = context.getApplicationContext();
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        popupView = createPopupView(context);
        // 设置弹窗的布局参数
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        // Overwrites the type and flags given to the constructor, so the window is added as
        // TYPE_TOAST with only FLAG_LAYOUT_IN_SCREEN.
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        params.format = PixelFormat.TRANSLUCENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The window is full width, 65dp tall (converted with the application context) and
        // anchored to the top by the gravity below.
        params.height = DensityUtil.dp2px(MiChatApplication.getContext(), 65.0F);
        params.gravity = Gravity.TOP;

        // 添加弹窗到窗口管理器
        windowManager.addView(popupView, params);
        Log.i(TAG, "add view");
    }

    /**
     * Cancels any running timer and starts a new one with remainingTime back at DISPLAY_DURATION.
     * The first tick comes after 100ms, then one every 1000ms. With DISPLAY_DURATION 5 the ticks
     * leave 4, 3, 2, 1 and 0, so the hide on the fifth tick comes about 4.1s after the start.
     */
    public static synchronized void startCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        final Timer timer = new Timer();
        countdownTimer = timer;
        remainingTime = DISPLAY_DURATION;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (PopWindowTipUtils.class) {
                    // Drops a tick from a timer that has since been replaced or stopped.
                    // Timer.cancel does not stop a task that is already running or waiting for
                    // this lock.
                    if (countdownTimer != timer) {
                        return;
                    }
                    decrementRemainingTime();
                    // When AppStateManager says the tip should hide, it hides at once while time
                    // remains; at zero the check below hides it. A hide that stops the countdown
                    // resets remainingTime to DISPLAY_DURATION, so the second check does not hide
                    // again on the same tick.
                    if(AppStateManager.getInstance().shouldHideTip()){
                        if(getRemainingTime() > 0){
                            hidePopupWindow();
                        }
                    }
                    if(getRemainingTime()<=0){
                        hidePopupWindow();
                    }
                    // After such a hide this logs the reset value, DISPLAY_DURATION.
                    Log.i(TAG, "显示剩余时间 = " + getRemainingTime());
                }
            }
        }, 100, 1000);
    }

    /**
     * Does nothing when no timer is running. Otherwise it cancels the timer, clears the reference
     * so any pending tick returns early, and resets remainingTime.
     */
    public static synchronized void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
            remainingTime = DISPLAY_DURATION;
        }
    }

}
