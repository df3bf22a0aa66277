package unnamed;

import android.view.ViewGroup;

/**
 * The user cell of the online users' list: the same picture, nickname, age and signature as
 * {@link UserItemViewHolder}; the list names no tab for the visit.
 */
public class UserlistViewHolder extends UserItemViewHolder {

    public UserlistViewHolder(ViewGroup parent) {
        super(parent, "");
    }
}
