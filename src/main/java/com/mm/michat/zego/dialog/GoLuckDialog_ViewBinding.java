/*
 * Binds GoLuckDialog's title, checkbox and checkbox row to its fields, and sends clicks on the row
 * and on rb_sure to onViewClick through debouncing listeners. The constructor throws if any
 * required id is missing. unbind nulls the three fields, detaches both listeners and clears
 * target, and throws if called again.
 */
package com.mm.michat.zego.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.widgets.checkbox.SmoothHookCheckBox;

public class GoLuckDialog_ViewBinding<T extends GoLuckDialog> implements Unbinder {
  public T target;

  private View viewLlCheckBox;

  private View viewRbSure;

  public GoLuckDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.check_box = finder.findRequiredViewAsType(source, R.id.check_box, "field 'check_box'", SmoothHookCheckBox.class);
    view = finder.findRequiredView(source, R.id.ll_check_box, "field 'll_check_box' and method 'onViewClick'");
    target.ll_check_box = finder.castView(view, R.id.ll_check_box, "field 'll_check_box'", LinearLayout.class);
    viewLlCheckBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // rb_sure has no field on the dialog, so viewRbSure is the only reference unbind can use to
    // detach its listener.
    view = finder.findRequiredView(source, R.id.rb_sure, "method 'onViewClick'");
    viewRbSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.check_box = null;
    target.ll_check_box = null;

    // The anonymous listeners capture target, so they are removed before the binding lets go of
    // it.
    viewLlCheckBox.setOnClickListener(null);
    viewLlCheckBox = null;
    viewRbSure.setOnClickListener(null);
    viewRbSure = null;

    this.target = null;
  }
}
