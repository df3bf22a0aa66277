/*
 * Binds MyGradeActivity's header views, progress bar, indicator and pager to the target's fields,
 * and sends rb_check clicks to onViewClick. unbind() nulls those fields, detaches the click
 * listener and clears target. A second call throws, so it must run exactly once, for example from
 * onDestroy.
 */
package com.mm.michat.zego.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.magicindicator.MagicIndicator;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.widget.MyViewPager;
import com.mm.michat.zego.widgets.HorizontalProgressBarWithNumber;

public class MyGradeActivity_ViewBinding<T extends MyGradeActivity> implements Unbinder {
  public T target;

  private View rbCheckView;

  /**
   * Each findRequiredViewAsType fails at bind time if the id is absent or the view has the wrong
   * type. Layout and field types must therefore stay in step.
   */
  public MyGradeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.cir_head = finder.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_mine_level =
        finder.findRequiredViewAsType(source, R.id.tv_mine_level, "field 'tv_mine_level'", TextView.class);

    target.tv_level_progress =
        finder.findRequiredViewAsType(source, R.id.tv_level_progress, "field 'tv_level_progress'", TextView.class);

    target.tv_remark = finder.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);

    target.progressNumber = finder.findRequiredViewAsType(source, R.id.progressNumber, "field 'progressNumber'",
        HorizontalProgressBarWithNumber.class);

    target.magic_indicator =
        finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);

    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MyViewPager.class);

    // rb_check has no field in the activity; only its click is bound. The view is kept solely so
    // unbind can remove the listener.
    View view = finder.findRequiredView(source, R.id.rb_check, "method 'onViewClick'");
    rbCheckView = view;
    // DebouncingOnClickListener passes each click through doClick. Rapid repeat taps may be
    // ignored rather than reaching onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check turns a repeated unbind into an
    // exception instead of a silent second pass.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");

    target.cir_head = null;
    target.tv_name = null;
    target.tv_mine_level = null;
    target.tv_level_progress = null;
    target.tv_remark = null;
    target.progressNumber = null;
    target.magic_indicator = null;
    target.viewPager = null;

    // The listener is cleared before the reference is dropped, so the button stops calling into
    // the finished activity.
    rbCheckView.setOnClickListener(null);
    rbCheckView = null;

    this.target = null;
  }
}
