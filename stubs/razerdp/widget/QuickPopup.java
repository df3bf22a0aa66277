// Stand-in for the BasePopup library (razerdp), which no package registry here serves: the
// popup that PopupBuilder makes.
package razerdp.widget;

import android.content.Context;

import razerdp.basepopup.AnimationConfig;
import razerdp.basepopup.BasePopupWindow;

/**
 * A popup of one layout, with the size and settings given to its builder.
 */
public class QuickPopup extends BasePopupWindow {

    QuickPopup(Context context, int layoutId, int width, int height, AnimationConfig config) {
        super(context);
        setContentView(layoutId);
        applyConfig(width, height, config);
    }
}
