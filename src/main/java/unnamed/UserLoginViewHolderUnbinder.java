/*
 * Fills the holder's head picture, name, id text and selection mark from the source view tree. No
 * listeners are attached, so unbind only nulls these four fields and the target, and any later
 * unbind throws.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundImageView;
import com.mm.michat.R;
import com.mm.michat.app.ui.widget.UserLoginViewHolder;

/**
 * Binds the views of UserLoginViewHolder by id and clears them on unbind.
 */
public class UserLoginViewHolderUnbinder<T extends UserLoginViewHolder> implements Unbinder {
  public T target;

  public UserLoginViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // iv_head must be a RoundImageView in the layout; a plain ImageView there makes this lookup
    // throw an IllegalStateException naming the field.
    target.iv_head = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_id = finder.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.iv_isselected = finder.findRequiredViewAsType(source, R.id.iv_isselected, "field 'iv_isselected'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_head = null;
    target.tv_name = null;
    target.tv_id = null;
    target.iv_isselected = null;

    this.target = null;
  }
}
