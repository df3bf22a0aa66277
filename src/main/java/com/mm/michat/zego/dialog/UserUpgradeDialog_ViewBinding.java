/*
 * Looks up the dialog's image, texts, three buttons and one plain view in the source, stores them
 * in the target's fields and routes clicks on the three buttons to onViewClick. Those three views
 * are kept here as well, so unbind can remove their listeners. unbind clears every field once and
 * throws on a second call.
 */
package com.mm.michat.zego.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class UserUpgradeDialog_ViewBinding<T extends UserUpgradeDialog> implements Unbinder {
  public T target;

  private View view2131364912;

  private View view2131365436;

  private View view2131365091;

  public UserUpgradeDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws when its id is absent from the source, so the layout must
    // contain all seven views.
    target.iv_bg = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_next_grade = finder.findRequiredViewAsType(source, R.id.tv_next_grade, "field 'tv_next_grade'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_check, "field 'tv_check' and method 'onViewClick'");
    target.tv_check = finder.castView(view, R.id.tv_check, "field 'tv_check'", TextView.class);
    view2131364912 = view;
    // The debouncing listener ignores further clicks until a follow-up post on the main thread has
    // run, so a burst of taps gives one onViewClick and one page launch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onViewClick'");
    target.tv_sure = finder.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    view2131365436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_go_upgrade, "field 'tv_go_upgrade' and method 'onViewClick'");
    target.tv_go_upgrade = finder.castView(view, R.id.tv_go_upgrade, "field 'tv_go_upgrade'", TextView.class);
    view2131365091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Bound with no cast and no click handler, since the dialog only toggles its visibility.
    target.view_go_upgrade = finder.findRequiredView(source, R.id.view_go_upgrade, "field 'view_go_upgrade'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_bg = null;
    target.tv_title = null;
    target.tv_next_grade = null;
    target.tv_check = null;
    target.tv_sure = null;
    target.tv_go_upgrade = null;
    target.view_go_upgrade = null;

    // Listeners are removed so that a later click cannot call onViewClick on a target whose fields
    // are now null.
    view2131364912.setOnClickListener(null);
    view2131364912 = null;
    view2131365436.setOnClickListener(null);
    view2131365436 = null;
    view2131365091.setOnClickListener(null);
    view2131365091 = null;

    // Cleared last so that the check at the top of unbind catches a repeat call.
    this.target = null;
  }
}
