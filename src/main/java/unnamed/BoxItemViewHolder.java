package unnamed;

import android.view.ViewGroup;

/**
 * The user cell of the box (two-column grid) list: the same picture, nickname, age and signature as
 * {@link UserItemViewHolder}.
 */
public class BoxItemViewHolder extends UserItemViewHolder {

    public BoxItemViewHolder(ViewGroup parent, String tab) {
        super(parent, tab);
    }
}
