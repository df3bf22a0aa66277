/*
 * Connects a CenterTipsDialog to its layout. The constructor looks up nine views by id, writes
 * them into the dialog's fields, and hooks the cancel and sure views so their clicks reach the
 * dialog's onViewClick. unbind reverses this by nulling every field and detaching both click
 * listeners. It also clears the target reference, so a second unbind throws.
 */
package com.mm.michat.zego.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class CenterTipsDialog_ViewBinding<T extends CenterTipsDialog> implements Unbinder {
  public T target;

  /**
   * Keeps the cancel view so unbind can remove the click listener set on it; view2131365436 does
   * the same for the sure view.
   */
  private View view2131364892;

  private View view2131365436;

  /**
   * Each required lookup throws if the source has no view with that id, or if the view is not of
   * the requested type, so the layout and the dialog's fields must stay in step.
   */
  public CenterTipsDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.ll_normal = finder.findRequiredViewAsType(source, R.id.ll_normal, "field 'll_normal'", LinearLayout.class);
    target.ll_toast = finder.findRequiredViewAsType(source, R.id.ll_toast, "field 'll_toast'", LinearLayout.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_describe = finder.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onViewClick'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    view2131364892 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap gives a single onViewClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.view_divider = finder.findRequiredView(source, R.id.view_divider, "field 'view_divider'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onViewClick'");
    target.tv_sure = finder.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    view2131365436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });

    target.tv_toast_title = finder.findRequiredViewAsType(source, R.id.tv_toast_title, "field 'tv_toast_title'", TextView.class);
    target.tv_toast_remark = finder.findRequiredViewAsType(source, R.id.tv_toast_remark, "field 'tv_toast_remark'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so calling it twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_normal = null;
    target.ll_toast = null;
    target.tv_title = null;
    target.tv_describe = null;
    target.tv_cancel = null;
    target.view_divider = null;
    target.tv_sure = null;
    target.tv_toast_title = null;
    target.tv_toast_remark = null;

    view2131364892.setOnClickListener(null);
    view2131364892 = null;
    view2131365436.setOnClickListener(null);
    view2131365436 = null;

    this.target = null;
  }
}
