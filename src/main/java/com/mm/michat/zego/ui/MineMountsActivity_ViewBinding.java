/*
 * Binds the recycler_view field of a MineMountsActivity to the required view with that id, and
 * clears the field again on unbind. unbind may run once only; a second call throws
 * IllegalStateException because target is already null.
 */
package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class MineMountsActivity_ViewBinding<T extends MineMountsActivity> implements Unbinder {
  public T target;

  public MineMountsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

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
