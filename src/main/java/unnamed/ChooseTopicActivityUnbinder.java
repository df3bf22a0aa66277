/*
 * Looks up the recycler view of a ChooseTopicActivity by id through the Finder and stores it in
 * the activity's field; unbind clears that field and drops the held target.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.ChooseTopicActivity;

/**
 * Binds the views of ChooseTopicActivity by id and clears them on unbind.
 */
public class ChooseTopicActivityUnbinder<T extends ChooseTopicActivity> implements Unbinder {
  public T target;

  public ChooseTopicActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
