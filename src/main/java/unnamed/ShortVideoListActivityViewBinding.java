/*
 * Looks up the recycler view of a ShortVideoListActivity by id when constructed and stores it in
 * the activity's videolist field. unbind clears that field and this binding's target, so a second
 * unbind throws.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.shortvideo.ui.activity.ShortVideoListActivity;

/**
 * Binds the views of ShortVideoListActivity by id and clears them on unbind.
 */
public class ShortVideoListActivityViewBinding<T extends ShortVideoListActivity> implements Unbinder {
  public T target;

  public ShortVideoListActivityViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The lookup is required and typed, so a source without this id, or with another view class
    // there, fails here at construction.
    target.videolist = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'videolist'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videolist = null;

    this.target = null;
  }
}
