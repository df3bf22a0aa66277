/*
 * Fills TrendsActivity's recycler view field by id at construction. On unbind it nulls that field
 * and drops the target, and a second unbind throws IllegalStateException.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.TrendsActivity;

/**
 * Binds the views of TrendsActivity by id and clears them on unbind.
 */
public class ButterKnifeBinding<T extends TrendsActivity> implements Unbinder {
  public T target;

  public ButterKnifeBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Fails if the id is missing or if the view found is not an EasyRecyclerView.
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
