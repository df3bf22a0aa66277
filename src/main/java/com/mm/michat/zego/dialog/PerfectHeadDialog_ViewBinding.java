/*
 * Wires a PerfectHeadDialog to its layout by filling its iv_beauty and tv_describe fields from the
 * source, and sends clicks on rb_sure and iv_close to its onViewClick. unbind reverses every step
 * and may run only once.
 */
package com.mm.michat.zego.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class PerfectHeadDialog_ViewBinding<T extends PerfectHeadDialog> implements Unbinder {
  public T target;

  /**
   * Kept so that unbind can detach the rb_sure listener later.
   */
  private View view2131364195;

  private View view2131362843;

  public PerfectHeadDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.iv_beauty = finder.findRequiredViewAsType(source, R.id.iv_beauty, "field 'iv_beauty'", ImageView.class);
    target.tv_describe = finder.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
    // findRequiredView fails at bind time if the id is not in the source, so a layout without
    // rb_sure breaks here, not at click time.
    view2131364195 = finder.findRequiredView(source, R.id.rb_sure, "method 'onViewClick'");
    // The debouncing listener ignores a rapid second tap, so a double tap calls onViewClick only
    // once.
    view2131364195.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_beauty = null;
    target.tv_describe = null;

    // Removes the listener before dropping the reference, so the view no longer holds the
    // anonymous listener or, through it, the dialog.
    view2131364195.setOnClickListener(null);
    view2131364195 = null;
    view2131362843.setOnClickListener(null);
    view2131362843 = null;

    this.target = null;
  }
}
