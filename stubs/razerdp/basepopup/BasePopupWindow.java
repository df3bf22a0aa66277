// Stand-in for the BasePopup library (razerdp), which no package registry here serves. It does
// the library's job on the platform's PopupWindow: a popup shown next to an anchor view, with
// optional animations, that tells a listener when it closes.
package razerdp.basepopup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.PopupWindow;

/**
 * A popup of one content view shown below (or, with Gravity.TOP, above) its anchor. It starts
 * the show animation when it opens and runs the hide animation before it closes; with fading on,
 * a popup without such animations fades in and out.
 */
public class BasePopupWindow {

    /**
     * How the popup's gravity is read: relative to the anchor.
     */
    public enum GravityMode {
        RELATIVE_TO_ANCHOR
    }

    /**
     * Told when the popup has closed.
     */
    public interface OnDismissListener {
        void onDismiss();
    }

    private static final int FADE_MILLIS = 200;

    private final Context context;
    private final PopupWindow window;
    private View contentView;
    private View anchor;
    private Animation showAnimation;
    private Animation hideAnimation;
    private int offsetX;
    private int offsetY;
    private int gravity = Gravity.BOTTOM;
    private boolean fadeEnable;
    private boolean closing;
    private OnDismissListener dismissListener;

    public BasePopupWindow(Context context) {
        this.context = context;
        window = new PopupWindow(context);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                closing = false;
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    public void setContentView(int layoutId) {
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        window.setContentView(contentView);
    }

    /**
     * Takes the size, animations, offset, background color and dismiss listener of a quick
     * popup.
     */
    protected void applyConfig(int width, int height, AnimationConfig config) {
        window.setWidth(width);
        window.setHeight(height);
        showAnimation = config.showAnimation;
        hideAnimation = config.hideAnimation;
        offsetX = config.offsetX;
        offsetY = config.offsetY;
        window.setBackgroundDrawable(new ColorDrawable(config.backgroundColor));
        dismissListener = config.dismissListener;
    }

    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setPopupFadeEnable(boolean fadeEnable) {
        this.fadeEnable = fadeEnable;
    }

    /**
     * Places the popup on the given side of its anchor, at once if it is showing.
     */
    public void setPopupGravity(GravityMode mode, int gravity) {
        this.gravity = gravity;
        if (window.isShowing() && anchor != null) {
            window.update(anchor, offsetX, yOffset(anchor), -1, -1);
        }
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void showPopupWindow(View anchor) {
        this.anchor = anchor;
        window.showAsDropDown(anchor, offsetX, yOffset(anchor));
        Animation animation = showAnimation != null ? showAnimation : fadeEnable ? fade(0f, 1f) : null;
        if (animation != null && contentView != null) {
            contentView.startAnimation(animation);
        }
    }

    /**
     * Closes the popup, after its hide animation when it has one.
     */
    public void dismiss() {
        if (!window.isShowing() || closing) {
            return;
        }
        Animation animation = hideAnimation != null ? hideAnimation : fadeEnable ? fade(1f, 0f) : null;
        if (animation == null || contentView == null) {
            window.dismiss();
            return;
        }
        closing = true;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                window.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        contentView.startAnimation(animation);
    }

    private int yOffset(View anchor) {
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) != Gravity.TOP) {
            return offsetY;
        }
        int height = window.getHeight();
        if (height < 0 && contentView != null) {
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            height = contentView.getMeasuredHeight();
        }
        return offsetY - anchor.getHeight() - height;
    }

    private static Animation fade(float from, float to) {
        Animation animation = new AlphaAnimation(from, to);
        animation.setDuration(FADE_MILLIS);
        return animation;
    }
}
