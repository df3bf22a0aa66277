/*
 * Connects OpenGuardActivity's view fields and buy-button click to the inflated layout. The
 * constructor looks up each required view by id, assigns it to the matching public field on the
 * target, and attaches the click forwarder. unbind reverses all of this, and after that the same
 * binding cannot be released again.
 */
package com.mm.michat.zego.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.magicindicator.MagicIndicator;
import com.mm.michat.R;

public class OpenGuardActivity_ViewBinding<T extends OpenGuardActivity> implements Unbinder {
  public T target;

  private View rbGuardView;

  public OpenGuardActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the quoted
    // field name appears in the error message.
    target.tv_gold_status = finder.findRequiredViewAsType(source, R.id.tv_gold_status, "field 'tv_gold_status'", TextView.class);
    target.tv_silver_status = finder.findRequiredViewAsType(source, R.id.tv_silver_status, "field 'tv_silver_status'", TextView.class);
    target.tv_bronze_status = finder.findRequiredViewAsType(source, R.id.tv_bronze_status, "field 'tv_bronze_status'", TextView.class);
    target.iv_gold_guard = finder.findRequiredViewAsType(source, R.id.iv_gold_guard, "field 'iv_gold_guard'", ImageView.class);
    target.iv_bronze_guard = finder.findRequiredViewAsType(source, R.id.iv_bronze_guard, "field 'iv_bronze_guard'", ImageView.class);
    target.iv_silver_guard = finder.findRequiredViewAsType(source, R.id.iv_silver_guard, "field 'iv_silver_guard'", ImageView.class);
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.layout_guard = finder.findRequiredViewAsType(source, R.id.layout_guard, "field 'layout_guard'", LinearLayout.class);

    View view = finder.findRequiredView(source, R.id.rb_guard, "method 'onViewClicked'");
    rbGuardView = view;
    // The debouncing listener drops a click that arrives too soon after the previous one, then
    // forwards to onViewClicked, so a quick double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_gold_status = null;
    target.tv_silver_status = null;
    target.tv_bronze_status = null;
    target.iv_gold_guard = null;
    target.iv_bronze_guard = null;
    target.iv_silver_guard = null;
    target.magic_indicator = null;
    target.viewPager = null;
    target.layout_guard = null;

    // Removing the listener means the button no longer refers to the activity after unbinding.
    rbGuardView.setOnClickListener(null);
    rbGuardView = null;

    this.target = null;
  }
}
