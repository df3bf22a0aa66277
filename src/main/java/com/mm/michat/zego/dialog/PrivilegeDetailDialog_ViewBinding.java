/*
 * Fills PrivilegeDetailDialog's iv_bg, tv_level and tv_explain fields from the source and sends
 * iv_close clicks, debounced, to onViewClick. unbind nulls those fields, detaches the listener and
 * may run only once.
 */
package com.mm.michat.zego.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class PrivilegeDetailDialog_ViewBinding<T extends PrivilegeDetailDialog> implements Unbinder {
  public T target;

  /**
   * Held so that unbind can remove the iv_close listener.
   */
  private View view2131362843;

  public PrivilegeDetailDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.iv_bg = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_level = finder.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_explain = finder.findRequiredViewAsType(source, R.id.tv_explain, "field 'tv_explain'", TextView.class);
    // A missing iv_close id makes binding fail immediately, not silently.
    view2131362843 = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
    view2131362843.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_bg = null;
    target.tv_level = null;
    target.tv_explain = null;

    // Detaching the listener stops the view from keeping the dialog alive through the anonymous
    // listener.
    view2131362843.setOnClickListener(null);
    view2131362843 = null;

    this.target = null;
  }
}
