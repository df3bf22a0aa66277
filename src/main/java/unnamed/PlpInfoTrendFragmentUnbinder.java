/*
 * Gives the trend fragment its list view from source under the id easyrecyclerview and takes it
 * back on unbind; the binder holds the fragment until then and refuses a second unbind with an
 * exception.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.quasalio.aiye.fragment.PlpInfoTrendFragment;

/**
 * Binds the views of PlpInfoTrendFragment by id and clears them on unbind.
 */
public class PlpInfoTrendFragmentUnbinder<T extends PlpInfoTrendFragment> implements Unbinder {
  public T target;

  public PlpInfoTrendFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the id is absent from source.
    target.easyrecyclerview = finder.findRequiredViewAsType(source, R.id.easyrecyclerview, "field 'easyrecyclerview'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrecyclerview = null;

    this.target = null;
  }
}
