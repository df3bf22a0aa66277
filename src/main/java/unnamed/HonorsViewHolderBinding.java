/*
 * Binds the holder's image view and text view by layout id at construction and clears both in
 * unbind, which may run only once.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.UserInfoItemFragment;

/**
 * Binds the views of UserInfoItemFragment.HonorsViewHolder by id and clears them on unbind.
 */
public class HonorsViewHolderBinding<T extends UserInfoItemFragment.HonorsViewHolder> implements Unbinder {
  public T target;

  public HonorsViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws with the field name if the id is missing or the view is not an ImageView, before
    // tvHonorsname is looked up.
    target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
    target.tvHonorsname = finder.findRequiredViewAsType(source, R.id.tv_honorsname, "field 'tvHonorsname'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roundimageview = null;
    target.tvHonorsname = null;

    this.target = null;
  }
}
