/*
 * Wires LiveGuardDialog's annotated fields to views found in a source and forwards guard-button
 * clicks to the dialog's onViewClick; unbind reverses this. The constructor does every lookup at
 * once, and each lookup is required, so every id must exist in the inflated layout. Errors name
 * the field or method the lookup was for. After unbind the dialog's view fields are null and the
 * button has no listener.
 */
package com.mm.michat.zego.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class LiveGuardDialog_ViewBinding<T extends LiveGuardDialog> implements Unbinder {
  public T target;

  /**
   * Kept separately so unbind can still detach the click listener after target.rb_guard has been
   * nulled.
   */
  private View rbGuardView;

  public LiveGuardDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.rl_progress = finder.findRequiredViewAsType(source, R.id.rl_progress, "field 'rl_progress'", RelativeLayout.class);
    target.progress_bar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.ll_empty = finder.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.ll_content = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_guard = finder.findRequiredViewAsType(source, R.id.ll_guard, "field 'll_guard'", LinearLayout.class);
    target.ll_online = finder.findRequiredViewAsType(source, R.id.ll_online, "field 'll_online'", LinearLayout.class);
    target.ll_outline = finder.findRequiredViewAsType(source, R.id.ll_outline, "field 'll_outline'", LinearLayout.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_online_count = finder.findRequiredViewAsType(source, R.id.tv_online_count, "field 'tv_online_count'", TextView.class);
    target.tv_outline_count = finder.findRequiredViewAsType(source, R.id.tv_outline_count, "field 'tv_outline_count'", TextView.class);
    View view;
    // Looked up as a plain View first, so the same object can take both the cast field and the
    // click listener.
    view = finder.findRequiredView(source, R.id.rb_guard, "field 'rb_guard' and method 'onViewClick'");
    target.rb_guard = finder.castView(view, R.id.rb_guard, "field 'rb_guard'", RoundButton.class);
    rbGuardView = view;
    // The debouncing listener forwards to onViewClick and drops rapid repeat taps, so the guard
    // activity is not launched twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.recycler_view_online = finder.findRequiredViewAsType(source, R.id.recycler_view_online, "field 'recycler_view_online'", EasyRecyclerView.class);
    target.recycler_view_outline = finder.findRequiredViewAsType(source, R.id.recycler_view_outline, "field 'recycler_view_outline'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the dialog's view references; code in the dialog that runs
    // afterwards sees null, which getData's failure callback checks for.
    target.rl_progress = null;
    target.progress_bar = null;
    target.ll_empty = null;
    target.ll_content = null;
    target.ll_guard = null;
    target.ll_online = null;
    target.ll_outline = null;
    target.tv_name = null;
    target.tv_online_count = null;
    target.tv_outline_count = null;
    target.rb_guard = null;
    target.recycler_view_online = null;
    target.recycler_view_outline = null;

    // Detaching the listener stops the removed view from keeping a reference to the dialog through
    // the click callback.
    rbGuardView.setOnClickListener(null);
    rbGuardView = null;

    this.target = null;
  }
}
