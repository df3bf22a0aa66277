/*
 * Stores the fragment's single EasyRecyclerView, found by id in the source tree, in its
 * easyrectclerview field. Unbind nulls that field and the target, and calling unbind again then
 * throws.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.UserPhotoItemFragment;

/**
 * Binds the views of UserPhotoItemFragment by id and clears them on unbind.
 */
public class UserPhotoItemFragmentBinding<T extends UserPhotoItemFragment> implements Unbinder {
  public T target;

  public UserPhotoItemFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the id is absent or if the view is not an EasyRecyclerView.
    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrectclerview = null;

    this.target = null;
  }
}
