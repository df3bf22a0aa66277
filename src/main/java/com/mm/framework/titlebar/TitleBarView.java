/*
 * Builds a screen's top bar entirely in code: a vertical stack with a status bar strip above a 48
 * dp FrameLayout that holds the left image, the centred title and, at the right edge, a text, an
 * image and a progress spinner. Each setter except setStatusBarResource makes the whole bar
 * visible, so the bar appears as soon as a screen fills in any part of it. The right text and
 * right image share one slot, and each setter hides the other, so the one set last is shown. Every
 * tap goes to the single TitleBarCall from setTitleBarCall, and nothing happens while that is
 * null.
 */
package com.mm.framework.titlebar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mm.framework.titlebar.barHelper.BarOrder;

import unnamed.DensityUtil;

/**
 * A screen's top bar: an optional status bar strip, a back image on the left, a title in the
 * middle and a text or image on the right. It stays hidden until a screen sets something on it.
 */
public class TitleBarView extends LinearLayout {

    /**
     * Receives the bar's clicks. left_1_click gets whether the click followed the previous one
     * within half a second.
     */
    public interface TitleBarCall {
        void left_1_click(boolean doubleClick);

        void right_1_click();
    }

    /**
     * Example: a tap at 10 000 ms after one at 10 300 ms gives 300 < 500, so doubleClick is true;
     * a tap at 10 900 ms then gives 600, so it is false.
     */
    private static final long DOUBLE_CLICK_MS = 500;

    private final View statusBar;
    private final ImageView leftImage;
    private final TextView centerText;
    private final TextView rightText;
    private final ImageView rightImage;
    private final ProgressBar rightProgress;
    /**
     * May stay null; taps are then dropped, but lastLeftClick still records them.
     */
    private TitleBarCall call;
    /**
     * Starts at 0, so the first tap's gap is the whole clock value and always reads as a single
     * click.
     */
    private long lastLeftClick;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
        statusBar = new View(context);
        // Height 0, so the strip takes no room until setStatusBarEnabled gives it the status bar's
        // height.
        addView(statusBar, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        FrameLayout bar = new FrameLayout(context);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));
        leftImage = new ImageView(context);
        leftImage.setPadding(dp(12), 0, dp(12), 0);
        leftImage.setVisibility(GONE);
        // A 48 dp wide touch target; the 12 dp padding on each side leaves 24 dp for the icon.
        bar.addView(leftImage, new FrameLayout.LayoutParams(dp(48), LayoutParams.MATCH_PARENT, Gravity.START));
        centerText = new TextView(context);
        centerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        bar.addView(centerText, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rightText = new TextView(context);
        rightText.setPadding(dp(12), 0, dp(12), 0);
        rightText.setGravity(Gravity.CENTER);
        rightText.setVisibility(GONE);
        // rightText and rightImage both sit at END in the same frame and would overlap, so
        // setRightText and setRightImage each hide the other.
        bar.addView(rightText, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        rightImage = new ImageView(context);
        rightImage.setPadding(dp(12), 0, dp(12), 0);
        rightImage.setVisibility(GONE);
        bar.addView(rightImage, new FrameLayout.LayoutParams(dp(48), LayoutParams.MATCH_PARENT, Gravity.END));
        rightProgress = new ProgressBar(context);
        rightProgress.setVisibility(GONE);
        // Starts hidden, like the other optional parts.
        bar.addView(rightProgress, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.END | Gravity.CENTER_VERTICAL));
        leftImage.setOnClickListener(v -> {
            long now = System.currentTimeMillis();
            // Each tap is compared only with the one just before it: taps at 0, 300 and 600 ms
            // give false, true and true.
            boolean doubleClick = now - lastLeftClick < DOUBLE_CLICK_MS;
            lastLeftClick = now;
            if (call != null) call.left_1_click(doubleClick);
        });
        // One listener serves both right views, so the callback cannot tell which one was tapped.
        OnClickListener right = v -> {
            if (call != null) call.right_1_click();
        };
        rightText.setOnClickListener(right);
        rightImage.setOnClickListener(right);
    }

    /**
     * Truncates to whole pixels: 48 dp at a density of 2.75 gives 132 px, and 12 dp at 1.5 gives
     * 18 px.
     */
    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Shows a strip as high as the status bar above the bar, for screens drawn under it.
     */
    public void setStatusBarEnabled(Activity activity) {
        setVisibility(VISIBLE);
        // Changes the LayoutParams given in the constructor in place; requestLayout is needed
        // before the new height is measured.
        statusBar.getLayoutParams().height = DensityUtil.getStatusBarHeight();
        statusBar.requestLayout();
    }

    public void setStatusBarResource(Activity activity, int resId) {
        statusBar.setBackgroundResource(resId);
    }

    public void setLeftImage(int resId) {
        setVisibility(VISIBLE);
        leftImage.setImageResource(resId);
        leftImage.setVisibility(VISIBLE);
    }

    public void setRightImage(int resId) {
        setVisibility(VISIBLE);
        rightImage.setImageResource(resId);
        rightImage.setVisibility(VISIBLE);
        rightText.setVisibility(GONE);
    }

    public void setCenterText(String text, int colorRes) {
        setVisibility(VISIBLE);
        centerText.setText(text);
        // colorRes must be a colour resource id, not a colour value, because it is looked up
        // through getResources().
        centerText.setTextColor(getResources().getColor(colorRes));
    }

    public void setRightText(String text, int colorRes) {
        setVisibility(VISIBLE);
        rightText.setText(text);
        rightText.setTextColor(getResources().getColor(colorRes));
        rightText.setVisibility(VISIBLE);
        rightImage.setVisibility(GONE);
    }

    public void setTitleBarCall(TitleBarCall call) {
        this.call = call;
    }

    public View getCenterView() {
        return centerText;
    }

    /**
     * The right-side view at the given place: First is the one shown at the right edge.
     */
    public View getView(BarOrder order) {
        // Returns rightImage whenever rightText is not visible, including before any right setter
        // has run, even though rightImage may itself be hidden.
        return rightText.getVisibility() == VISIBLE ? rightText : rightImage;
    }

    public void hideRightProgress() {
        rightProgress.setVisibility(GONE);
    }
}
