// Stand-in for the BasePopup library (razerdp), which no package registry here serves: the
// settings a quick popup is built with.
package razerdp.basepopup;

import android.graphics.Color;
import android.view.animation.Animation;

/**
 * How a quick popup shows: its show and hide animations, its offset from the anchor, the color
 * behind it and who hears that it closed.
 */
public class AnimationConfig {
    Animation showAnimation;
    Animation hideAnimation;
    int offsetX;
    int offsetY;
    int backgroundColor = Color.TRANSPARENT;
    BasePopupWindow.OnDismissListener dismissListener;

    public AnimationConfig setShowAnimation(Animation showAnimation) {
        this.showAnimation = showAnimation;
        return this;
    }

    public AnimationConfig setHideAnimation(Animation hideAnimation) {
        this.hideAnimation = hideAnimation;
        return this;
    }

    public AnimationConfig setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public AnimationConfig setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public AnimationConfig setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public AnimationConfig setDismissListener(BasePopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }
}
