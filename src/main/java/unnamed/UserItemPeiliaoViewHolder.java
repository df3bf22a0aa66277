package unnamed;

import android.view.ViewGroup;

/**
 * The user cell of the one-column list: the same picture, nickname, age and signature as
 * {@link UserItemViewHolder}.
 */
public class UserItemPeiliaoViewHolder extends UserItemViewHolder {

    public UserItemPeiliaoViewHolder(ViewGroup parent, String tab) {
        super(parent, tab);
    }
}
