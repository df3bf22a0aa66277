/*
 * Fills the six bound view fields of LiveUserMenuDialog from the given source by id, and clears
 * them all again on unbind.
 */
package com.mm.michat.zego.dialog;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class LiveUserMenuDialog_ViewBinding<T extends LiveUserMenuDialog> implements Unbinder {
  public T target;

  public LiveUserMenuDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view is not of the named class, so the layout
    // must contain all six views.
    target.ll_root = finder.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.ll_mounts = finder.findRequiredViewAsType(source, R.id.ll_mounts, "field 'll_mounts'", LinearLayout.class);
    target.ll_link = finder.findRequiredViewAsType(source, R.id.ll_link, "field 'll_link'", LinearLayout.class);
    target.fl_message = finder.findRequiredViewAsType(source, R.id.fl_message, "field 'fl_message'", FrameLayout.class);
    target.tv_unreader = finder.findRequiredViewAsType(source, R.id.tv_unreader, "field 'tv_unreader'", TextView.class);
    target.ll_share = finder.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_root = null;
    target.ll_mounts = null;
    target.ll_link = null;
    target.fl_message = null;
    target.tv_unreader = null;
    target.ll_share = null;

    // Dropping the target marks these bindings as cleared for the check above.
    this.target = null;
  }
}
