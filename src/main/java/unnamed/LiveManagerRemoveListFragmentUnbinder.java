/*
 * The constructor looks up R.id.recyclerView in source and throws if it is missing or is not an
 * EasyRecyclerView. Unbind nulls the fragment's field and then its own target reference, so the
 * binder can be unbound only once.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.liveroom.fragment.LiveManagerRemoveListFragment;

/**
 * Binds the views of LiveManagerRemoveListFragment by id and clears them on unbind.
 */
public class LiveManagerRemoveListFragmentUnbinder<T extends LiveManagerRemoveListFragment> implements Unbinder {
  public T target;

  public LiveManagerRemoveListFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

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
