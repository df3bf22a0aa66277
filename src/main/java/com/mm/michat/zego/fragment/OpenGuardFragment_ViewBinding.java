/*
 * Looks up and assigns the fragment's three required views, then clears them on unbind.
 */
package com.mm.michat.zego.fragment;

import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class OpenGuardFragment_ViewBinding<T extends OpenGuardFragment> implements Unbinder {
  public T target;

  public OpenGuardFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of the wrong class fails here,
    // naming the field.
    target.root_view = finder.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", NestedScrollView.class);
    target.ll_price = finder.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
    target.recycler_view_privilege = finder.findRequiredViewAsType(source, R.id.recycler_view_privilege, "field 'recycler_view_privilege'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.root_view = null;
    target.ll_price = null;
    target.recycler_view_privilege = null;

    // Dropping the reference marks the binding as cleared and stops it from holding the fragment.
    this.target = null;
  }
}
