package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The item animator of the gift lists, whose change animation (a fade on each refresh of an
 * item) can be turned off.
 */
public class ItemChangeAnimator extends DefaultItemAnimator {

    public void setChangeAnimationsEnabled(boolean enabled) {
        setSupportsChangeAnimations(enabled);
    }
}
