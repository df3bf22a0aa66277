/*
 * Looks up the sheet's image and three buttons in the source, stores them in the target's fields
 * and routes each button's clicks to onViewClick. unbind undoes all of this, and it can run only
 * once. The three clickable views are also kept here, so unbind can detach their listeners even
 * after the target's fields are cleared.
 */
package com.mm.michat.zego.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class UpdateHeadDialog_ViewBinding<T extends UpdateHeadDialog> implements Unbinder {
  public T target;

  private View view2131364919;

  private View view2131364891;

  private View view2131364892;

  public UpdateHeadDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The required lookups throw when an id is missing from the source, so the layout must contain
    // all four views.
    target.iv_beauty = finder.findRequiredViewAsType(source, R.id.iv_beauty, "field 'iv_beauty'", ImageView.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_choose_local, "field 'tv_choose_local' and method 'onViewClick'");
    target.tv_choose_local = finder.castView(view, R.id.tv_choose_local, "field 'tv_choose_local'", TextView.class);
    view2131364919 = view;
    // The debouncing listener ignores further clicks until a follow-up post on the main thread has
    // run, so a burst of taps gives one onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_camera, "field 'tv_camera' and method 'onViewClick'");
    target.tv_camera = finder.castView(view, R.id.tv_camera, "field 'tv_camera'", TextView.class);
    view2131364891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onViewClick'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    view2131364892 = view;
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
    // target is set to null last, so a second call to unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_beauty = null;
    target.tv_choose_local = null;
    target.tv_camera = null;
    target.tv_cancel = null;

    // Detaching the listeners stops later clicks from calling into a target whose fields are now
    // null.
    view2131364919.setOnClickListener(null);
    view2131364919 = null;
    view2131364891.setOnClickListener(null);
    view2131364891 = null;
    view2131364892.setOnClickListener(null);
    view2131364892 = null;

    this.target = null;
  }
}
