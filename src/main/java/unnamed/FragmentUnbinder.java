/*
 * Binds LvzhouFollowFragment's list view from the given source and clears it on unbind; once the
 * target is cleared, any further unbind throws.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mitera.lvzhou.fragment.LvzhouFollowFragment;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

/**
 * Binds the views of LvzhouFollowFragment by id and clears them on unbind.
 */
public class FragmentUnbinder<T extends LvzhouFollowFragment> implements Unbinder {
  public T target;

  public FragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Throws IllegalStateException, naming the field, if the view is missing or has the wrong
    // class.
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
