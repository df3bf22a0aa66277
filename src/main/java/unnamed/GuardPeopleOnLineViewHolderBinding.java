/*
 * Attaches four views of the holder to their layout ids at construction and detaches them in
 * unbind, after which the binder refuses a second unbind.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.GuardPeopleOnLineViewHolder;

/**
 * Binds the views of GuardPeopleOnLineViewHolder by id and clears them on unbind.
 */
public class GuardPeopleOnLineViewHolderBinding<T extends GuardPeopleOnLineViewHolder> implements Unbinder {
  public T target;

  public GuardPeopleOnLineViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws, naming the field, if the id is absent from source or the found view is not the
    // stated class, so a broken layout fails on first bind.
    target.cir_head = finder.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
    target.tv_user_name = finder.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_guard_time = finder.findRequiredViewAsType(source, R.id.tv_guard_time, "field 'tv_guard_time'", TextView.class);
    target.iv_guard_bg = finder.findRequiredViewAsType(source, R.id.iv_guard_bg, "field 'iv_guard_bg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cir_head = null;
    target.tv_user_name = null;
    target.tv_guard_time = null;
    target.iv_guard_bg = null;

    // Cleared last so the check above can tell a finished unbind from a live one.
    this.target = null;
  }
}
