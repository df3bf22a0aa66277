/*
 * Puts the EasyRecyclerView found under R.id.easyrecyclerview into PersonalTrendsFragment's field
 * of that name; unbind nulls it and the target, and throws if called again.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.PersonalTrendsFragment;

/**
 * Binds the views of PersonalTrendsFragment by id and clears them on unbind.
 */
public class PersonalTrendsFragmentBinder<T extends PersonalTrendsFragment> implements Unbinder {
  public T target;

  public PersonalTrendsFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    // This id is spelled easyrecyclerview, unlike the photo fragment's easyrectclerview, so the
    // two layouts need different ids.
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
