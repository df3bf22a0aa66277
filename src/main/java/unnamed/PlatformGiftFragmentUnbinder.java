/*
 * Stores the gift list view found in source in the fragment's easyrectclerviewGift field and
 * clears it on unbind; the binder must be unbound at most once, because a second call throws.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.PlatformGiftFragment;

/**
 * Binds the views of PlatformGiftFragment by id and clears them on unbind.
 */
public class PlatformGiftFragmentUnbinder<T extends PlatformGiftFragment> implements Unbinder {
  public T target;

  public PlatformGiftFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.easyrectclerviewGift = finder.findRequiredViewAsType(source, R.id.easyrectclerview_gift, "field 'easyrectclerviewGift'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the fragment no longer holds the list view, though the fragment itself may live
    // on.
    target.easyrectclerviewGift = null;

    this.target = null;
  }
}
