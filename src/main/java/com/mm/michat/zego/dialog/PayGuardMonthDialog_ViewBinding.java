/*
 * Finds the dialog's views in source, assigns them to its @BindView fields, and routes clicks on
 * the close icon and the guard button to onViewClick through debouncing listeners. unbind reverses
 * every assignment and listener.
 */
package com.mm.michat.zego.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class PayGuardMonthDialog_ViewBinding<T extends PayGuardMonthDialog> implements Unbinder {
  public T target;

  /**
   * These views are kept so unbind can detach their click listeners.
   */
  private View viewRbGuard;

  private View viewIvClose;

  public PayGuardMonthDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.cir_head_man = finder.findRequiredViewAsType(source, R.id.cir_head_man, "field 'cir_head_man'", CircleImageView.class);
    target.cir_head_woman = finder.findRequiredViewAsType(source, R.id.cir_head_woman, "field 'cir_head_woman'", CircleImageView.class);
    target.tv_open_type = finder.findRequiredViewAsType(source, R.id.tv_open_type, "field 'tv_open_type'", TextView.class);
    // The guard button is looked up once and serves both as the rb_guard field and as a click
    // target.
    view = finder.findRequiredView(source, R.id.rb_guard, "field 'rb_guard' and method 'onViewClick'");
    target.rb_guard = finder.castView(view, R.id.rb_guard, "field 'rb_guard'", RoundButton.class);
    viewRbGuard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.rv_pay_type = finder.findRequiredViewAsType(source, R.id.rv_pay_type, "field 'rv_pay_type'", EasyRecyclerView.class);
    // The close icon has no field; it is bound only for its click listener.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
    viewIvClose = view;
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
    // A second unbind throws, because the first one nulls target at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cir_head_man = null;
    target.cir_head_woman = null;
    target.tv_open_type = null;
    target.rb_guard = null;
    target.rv_pay_type = null;

    // Clearing the listeners drops their references to target, so the views no longer hold the
    // dialog.
    viewRbGuard.setOnClickListener(null);
    viewRbGuard = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;

    this.target = null;
  }
}
