// Stand-in for the BasePopup library (razerdp), which no package registry here serves: the
// builder of quick popups.
package razerdp.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import razerdp.basepopup.AnimationConfig;

/**
 * Builds a QuickPopup of a layout for a fragment and shows it at an anchor.
 */
public class PopupBuilder {
    private final Fragment fragment;
    private int layoutId;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private AnimationConfig config = new AnimationConfig();

    private PopupBuilder(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PopupBuilder create(Fragment fragment) {
        return new PopupBuilder(fragment);
    }

    public PopupBuilder setContentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public PopupBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public PopupBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    public PopupBuilder build(AnimationConfig config) {
        this.config = config;
        return this;
    }

    /**
     * Makes the popup and shows it at the anchor.
     */
    public QuickPopup anchorTo(View anchor) {
        QuickPopup popup = new QuickPopup(fragment.requireContext(), layoutId, width, height, config);
        popup.showPopupWindow(anchor);
        return popup;
    }
}
