/*
 * Looks up the dialog's recycler_view in the source view when it is constructed, and keeps the
 * dialog as its target. unbind nulls that field and then the target, so a second call to unbind
 * throws. findRequiredViewAsType fails if the layout lacks that id or the view there is not a
 * RecyclerView.
 */
package com.mm.michat.zego.dialog;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

/**
 * Binds the views of StickersGravityDialog by id and clears them on unbind.
 */
public class StickersGravityDialog_ViewBinding<T extends StickersGravityDialog> implements Unbinder {
  public T target;

  public StickersGravityDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler_view = null;

    this.target = null;
  }
}
