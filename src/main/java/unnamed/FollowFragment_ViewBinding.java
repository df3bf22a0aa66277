/*
 * Looks up the fragment's list and its MoreRecommendView, stores both on the fragment, and nulls
 * them on unbind; the target is cleared last, so a second unbind throws.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.widget.morecommend.MoreRecommendView;
import com.mm.michat.home.ui.fragment.FollowFragment;

/**
 * Binds the views of FollowFragment by id and clears them on unbind.
 */
public class FollowFragment_ViewBinding<T extends FollowFragment> implements Unbinder {
  public T target;

  public FollowFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    // This must be a MoreRecommendView; a view of another class with this id makes the constructor
    // throw and leaves no binding to unbind.
    target.ll_more_empty_recommend = finder.findRequiredViewAsType(source, R.id.ll_more_empty_recommend, "field 'll_more_empty_recommend'", MoreRecommendView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.ll_more_empty_recommend = null;

    this.target = null;
  }
}
