package unnamed;

import android.view.ViewGroup;

/**
 * The user cell of the two-column grid list: the same picture, nickname, age and signature as
 * {@link UserItemViewHolder}.
 */
public class UserItemYouliaoViewHolder extends UserItemViewHolder {

    public UserItemYouliaoViewHolder(ViewGroup parent, String tab) {
        super(parent, tab);
    }
}
