/*
 * Binds the fragment's list view and its two text views by id from source in the constructor.
 * Unbind nulls all three and then the target, after which a second unbind throws.
 */
package unnamed;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.SetUserPriceFragment;

/**
 * Binds the views of SetUserPriceFragment by id and clears them on unbind.
 */
public class SetUserPriceFragmentUnbinder<T extends SetUserPriceFragment> implements Unbinder {
  public T target;

  public SetUserPriceFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
    target.tvPricehint = finder.findRequiredViewAsType(source, R.id.tv_pricehint, "field 'tvPricehint'", TextView.class);
    target.tvCurrenttime = finder.findRequiredViewAsType(source, R.id.tv_currenttime, "field 'tvCurrenttime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is null only after a first unbind, so this rejects a repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrectclerview = null;
    target.tvPricehint = null;
    target.tvCurrenttime = null;

    // Done after the fields are cleared, so the guard sees null only once all three views are
    // released.
    this.target = null;
  }
}
