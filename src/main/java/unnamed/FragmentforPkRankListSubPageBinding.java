/*
 * Binds the sub page's recycler_list from the given source and clears it on unbind; the null
 * target left afterward makes a second unbind throw IllegalStateException.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.liveroom.dialog.FragmentforPkRankListSubPage;

/**
 * Binds the views of FragmentforPkRankListSubPage by id and clears them on unbind.
 */
public class FragmentforPkRankListSubPageBinding<T extends FragmentforPkRankListSubPage> implements Unbinder {
  public T target;

  public FragmentforPkRankListSubPageBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Needs a view with this id that is an EasyRecyclerView, or construction throws.
    target.recycler_list = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recycler_list'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler_list = null;

    this.target = null;
  }
}
