package unnamed;

import android.view.ViewGroup;

/**
 * The user cell of the two-column staggered list: the same picture, nickname, age and signature as
 * {@link UserItemViewHolder}.
 */
public class UserItemStaggeredViewHolder extends UserItemViewHolder {

    public UserItemStaggeredViewHolder(ViewGroup parent, String tab) {
        super(parent, tab);
    }
}
