/*
 * Stores the one recycler view of a gift wall page on the fragment, found by id, and nulls it on
 * unbind. After unbind the target is null, so a second call throws IllegalStateException.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.UserGiftWallActivity;

/**
 * Binds the views of UserGiftWallActivity.GiftGridFragment by id and clears them on unbind.
 */
public class GiftGridFragmentUnbinder<T extends UserGiftWallActivity.GiftGridFragment> implements Unbinder {
  public T target;

  public GiftGridFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Throws during binding if the id is missing or the view is not an EasyRecyclerView.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
