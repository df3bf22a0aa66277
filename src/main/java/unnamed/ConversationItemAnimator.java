package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The conversation list's item animator: items move and fade as they come and go, and a
 * conversation that changes (a new message, read) is redrawn in place without a fade.
 */
public class ConversationItemAnimator extends DefaultItemAnimator {

    public ConversationItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
