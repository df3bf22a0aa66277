package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The user cell of the default two-column home list: the same picture, nickname, age and
 * signature as {@link UserItemViewHolder}; the list names no tab for the visit.
 */
public class TutuItemViewHolder extends UserItemViewHolder {

    public TutuItemViewHolder(ViewGroup parent, Context context) {
        super(parent, "");
    }
}
