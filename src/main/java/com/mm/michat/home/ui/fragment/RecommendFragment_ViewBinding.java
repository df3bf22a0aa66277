/*
 * Stores a RecommendFragment's main list, its empty-state list and the more-recommend view in its
 * fields by id. unbind sets all three back to null once.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.widget.morecommend.MoreRecommendView;

/**
 * Binds the views of RecommendFragment by id and clears them on unbind.
 */
public class RecommendFragment_ViewBinding<T extends RecommendFragment> implements Unbinder {
  public T target;

  public RecommendFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Both lists are EasyRecyclerView under different ids, so each id must point to that type or
    // binding throws.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.empty_recyclerView = finder.findRequiredViewAsType(source, R.id.empty_recyclerView, "field 'empty_recyclerView'", EasyRecyclerView.class);
    target.ll_more_empty_recommend = finder.findRequiredViewAsType(source, R.id.ll_more_empty_recommend, "field 'll_more_empty_recommend'", MoreRecommendView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.empty_recyclerView = null;
    target.ll_more_empty_recommend = null;

    this.target = null;
  }
}
