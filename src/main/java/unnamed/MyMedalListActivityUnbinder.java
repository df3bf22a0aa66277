/*
 * Binds the activity's one EasyRecyclerView field, recycler_view, from source and nulls it on
 * unbind. The binder holds the activity in target until unbind, and a second unbind throws because
 * target is null by then.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.MyMedalListActivity;

/**
 * Binds the views of MyMedalListActivity by id and clears them on unbind.
 */
public class MyMedalListActivityUnbinder<T extends MyMedalListActivity> implements Unbinder {
  public T target;

  public MyMedalListActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // A missing recycler_view id makes construction throw with this description.
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler_view = null;

    this.target = null;
  }
}
