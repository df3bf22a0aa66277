/*
 * Binds the gift dialog's views to the fields of a GivingGifDialog and routes clicks on seven of
 * them to its onViewClick. The constructor looks each view up by id in source through the Finder,
 * casts it to the field's declared type and stores it on the target. Each clickable view also gets
 * a debouncing listener and is kept in a private field. unbind reverses this: it nulls the
 * target's fields, detaches the seven listeners through those private copies and drops the target,
 * so a second call throws.
 */
package com.mm.michat.zego.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.magicindicator.MagicIndicator;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.opensource.svgaplayer.SVGAImageView;

public class GivingGifDialog_ViewBinding<T extends GivingGifDialog> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
   */
  public T target;

  /**
   * These private views exist only so unbind can remove each click listener. The two laytou views
   * get no field on the target, so their copies here are the only handle to them.
   */
  private View viewBtnGiftSend;

  private View viewLlCharge;

  private View viewLlChargeTotal;

  private View viewLayoutGiftShowInfo;

  private View viewLlChooseCount;

  private View viewLaytouLiveGift;

  private View viewLaytouLiveGiftInfoTotal;

  public GivingGifDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tv_money = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    // findRequiredView throws if the id is absent from source, and the description string becomes
    // part of that error message. castView then checks that the view really is a RoundButton.
    view = finder.findRequiredView(source, R.id.btn_gift_send, "field 'btn_gift_send' and method 'onViewClick'");
    target.btn_gift_send = finder.castView(view, R.id.btn_gift_send, "field 'btn_gift_send'", RoundButton.class);
    viewBtnGiftSend = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, which it
    // does by posting to the main thread after each accepted click. This keeps a burst of clicks
    // delivered together from reaching onViewClick more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners forward to the same onViewClick, passing the clicked view.
        target.onViewClick(v);
      }
    });
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    view = finder.findRequiredView(source, R.id.ll_charge, "field 'll_charge' and method 'onViewClick'");
    target.ll_charge = finder.castView(view, R.id.ll_charge, "field 'll_charge'", LinearLayout.class);
    viewLlCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_charge_total, "field 'll_charge_total' and method 'onViewClick'");
    target.ll_charge_total = finder.castView(view, R.id.ll_charge_total, "field 'll_charge_total'", RelativeLayout.class);
    viewLlChargeTotal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_gift_show_info, "field 'layout_gift_show_info' and method 'onViewClick'");
    target.layout_gift_show_info = finder.castView(view, R.id.layout_gift_show_info, "field 'layout_gift_show_info'", LinearLayout.class);
    viewLayoutGiftShowInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.bg_gift_show_info = finder.findRequiredViewAsType(source, R.id.bg_gift_show_info, "field 'bg_gift_show_info'", ImageView.class);
    target.layout_data_total = finder.findRequiredViewAsType(source, R.id.layout_data_total, "field 'layout_data_total'", LinearLayout.class);
    target.layout_gift_top_name = finder.findRequiredViewAsType(source, R.id.layout_gift_top_name, "field 'layout_gift_top_name'", TextView.class);
    target.svga_head_top = finder.findRequiredViewAsType(source, R.id.svga_head_top, "field 'svga_head_top'", SVGAImageView.class);
    target.tv_gift_nickname_top = finder.findRequiredViewAsType(source, R.id.tv_gift_nickname_top, "field 'tv_gift_nickname_top'", TextView.class);
    target.svga_head_down = finder.findRequiredViewAsType(source, R.id.svga_head_down, "field 'svga_head_down'", SVGAImageView.class);
    target.tv_gift_nickname_down = finder.findRequiredViewAsType(source, R.id.tv_gift_nickname_down, "field 'tv_gift_nickname_down'", TextView.class);
    target.layout_gift_info_total = finder.findRequiredViewAsType(source, R.id.layout_gift_info_total, "field 'layout_gift_info_total'", ConstraintLayout.class);
    target.svga_gift_img = finder.findRequiredViewAsType(source, R.id.svga_gift_img, "field 'svga_gift_img'", SVGAImageView.class);
    target.tv_gift_name = finder.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tv_gift_name'", TextView.class);
    target.tv_gift_info_down = finder.findRequiredViewAsType(source, R.id.tv_gift_info_down, "field 'tv_gift_info_down'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_choose_count, "field 'll_choose_count' and method 'onViewClick'");
    target.ll_choose_count = finder.castView(view, R.id.ll_choose_count, "field 'll_choose_count'", LinearLayout.class);
    viewLlChooseCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_gift_count = finder.findRequiredViewAsType(source, R.id.tv_gift_count, "field 'tv_gift_count'", TextView.class);
    // This view and the next are bound for clicks only: no target field receives them, so the
    // description names just the method.
    view = finder.findRequiredView(source, R.id.laytou_live_gift, "method 'onViewClick'");
    viewLaytouLiveGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.laytou_live_gift_info_total, "method 'onViewClick'");
    viewLaytouLiveGiftInfoTotal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Call at most once per binding; a second call finds target null and throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field set in the constructor, so the target holds no view references afterwards.
    target.tv_money = null;
    target.btn_gift_send = null;
    target.viewPager = null;
    target.magic_indicator = null;
    target.ll_charge = null;
    target.ll_charge_total = null;
    target.layout_gift_show_info = null;
    target.bg_gift_show_info = null;
    target.layout_data_total = null;
    target.layout_gift_top_name = null;
    target.svga_head_top = null;
    target.tv_gift_nickname_top = null;
    target.svga_head_down = null;
    target.tv_gift_nickname_down = null;
    target.layout_gift_info_total = null;
    target.svga_gift_img = null;
    target.tv_gift_name = null;
    target.tv_gift_info_down = null;
    target.ll_choose_count = null;
    target.tv_gift_count = null;

    // Listeners are removed through the private copies because the target's fields were just
    // nulled, and the two laytou views never had one. Each anonymous listener captures target, so
    // leaving it attached would keep the dialog reachable from the view.
    viewBtnGiftSend.setOnClickListener(null);
    viewBtnGiftSend = null;
    viewLlCharge.setOnClickListener(null);
    viewLlCharge = null;
    viewLlChargeTotal.setOnClickListener(null);
    viewLlChargeTotal = null;
    viewLayoutGiftShowInfo.setOnClickListener(null);
    viewLayoutGiftShowInfo = null;
    viewLlChooseCount.setOnClickListener(null);
    viewLlChooseCount = null;
    viewLaytouLiveGift.setOnClickListener(null);
    viewLaytouLiveGift = null;
    viewLaytouLiveGiftInfoTotal.setOnClickListener(null);
    viewLaytouLiveGiftInfoTotal = null;

    // Marks the binding cleared for the check at the top of unbind.
    this.target = null;
  }
}
