/*
 * Sets the fragment's recyclerView when constructed; unbind nulls it and the target reference, so
 * it can run only once.
 */
package com.quasalio.aiye.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

/**
 * Binds the views of PlpFriendSecondFragment by id and clears them on unbind.
 */
public class PlpFriendSecondFragment_ViewBinding<T extends PlpFriendSecondFragment> implements Unbinder {
  public T target;

  public PlpFriendSecondFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The required lookup fails when source has no view with this id or the view is not an
    // EasyRecyclerView; the string names the field in that error.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
