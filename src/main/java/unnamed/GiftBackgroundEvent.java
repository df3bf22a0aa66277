package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Asks a gift dialog to show the drawable as the view's background.
 */
public class GiftBackgroundEvent {
    public final View view;
    public final Drawable drawable;

    public GiftBackgroundEvent(View view, Drawable drawable) {
        this.view = view;
        this.drawable = drawable;
    }
}
