/*
 * Looks up a list row's medal image and name text in the given source and stores them on the view
 * holder; unbind nulls both and then the target, so a second unbind throws.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.FansMedalViewHolder;

/**
 * Binds the views of FansMedalViewHolder by id and clears them on unbind.
 */
public class FansMedalViewHolderBinding<T extends FansMedalViewHolder> implements Unbinder {
  public T target;

  public FansMedalViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Lookups run in order: if this one fails, the constructor throws first and tv_fans_name is
    // never set.
    target.iv_fans_medal = finder.findRequiredViewAsType(source, R.id.iv_fans_medal, "field 'iv_fans_medal'", ImageView.class);
    target.tv_fans_name = finder.findRequiredViewAsType(source, R.id.tv_fans_name, "field 'tv_fans_name'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_fans_medal = null;
    target.tv_fans_name = null;

    this.target = null;
  }
}
