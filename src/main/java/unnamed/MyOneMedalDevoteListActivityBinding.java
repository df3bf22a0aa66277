/*
 * Fills the activity's recycler_view with the EasyRecyclerView found in source under that id and
 * nulls it on unbind. target stays set between the two calls, and a null target is what makes a
 * repeated unbind throw.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.MyOneMedalDevoteListActivity;

/**
 * Binds the views of MyOneMedalDevoteListActivity by id and clears them on unbind.
 */
public class MyOneMedalDevoteListActivityBinding<T extends MyOneMedalDevoteListActivity> implements Unbinder {
  public T target;

  public MyOneMedalDevoteListActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler_view = null;

    // Dropping the activity reference ends this binder's use.
    this.target = null;
  }
}
