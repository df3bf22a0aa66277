/*
 * Looks up the ad layout of a LiveAdInfoViewHolder when constructed and nulls it on unbind, so the
 * holder stops holding the view.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.ad_notice.widets.NewAdLayout;
import com.mm.michat.home.adapter.LiveAdInfoViewHolder;

/**
 * Binds the views of LiveAdInfoViewHolder by id and clears them on unbind.
 */
public class LiveAdInfoUnbinder<T extends LiveAdInfoViewHolder> implements Unbinder {
  public T target;

  public LiveAdInfoUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the layout has no NewAdLayout with this id.
    target.adLayout = finder.findRequiredViewAsType(source, R.id.newAdLayout, "field 'adLayout'", NewAdLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adLayout = null;

    this.target = null;
  }
}
