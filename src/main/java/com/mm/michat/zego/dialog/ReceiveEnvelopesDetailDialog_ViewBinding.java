/*
 * Binds ReceiveEnvelopesDetailDialog's text views, avatar, close icon and recycler view by id from
 * the source through the Finder, and clears all seven fields again in unbind.
 */
package com.mm.michat.zego.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class ReceiveEnvelopesDetailDialog_ViewBinding<T extends ReceiveEnvelopesDetailDialog> implements Unbinder {
  public T target;

  public ReceiveEnvelopesDetailDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws right away, so the
    // layout has to contain all seven views.
    target.tv_empty = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_rob_money = finder.findRequiredViewAsType(source, R.id.tv_rob_money, "field 'tv_rob_money'", TextView.class);
    target.tv_bottom_text = finder.findRequiredViewAsType(source, R.id.tv_bottom_text, "field 'tv_bottom_text'", TextView.class);
    target.cir_head = finder.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", ImageView.class);
    target.iv_close = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target reference is the only state, so after one unbind a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_empty = null;
    target.tv_name = null;
    target.tv_rob_money = null;
    target.tv_bottom_text = null;
    target.cir_head = null;
    target.iv_close = null;
    target.recycler_view = null;

    // Dropping the target releases the dialog and marks the bindings as cleared.
    this.target = null;
  }
}
