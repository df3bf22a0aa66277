/*
 * Fills the dialog's view fields from its layout and empties them again on unbind. The constructor
 * looks each id up through the Finder. Seven clickable views also get a debouncing listener that
 * calls the dialog's onViewClick with the clicked view. unbind nulls every field on the dialog,
 * removes those seven listeners and clears target, so each binding serves one bind and one unbind.
 */
package com.mm.michat.home.ui.fragment;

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

/**
 * Binds the views of CommonBottomGiftDialog by id and routes clicks to onViewClick; the clicked
 * views are kept so unbind can detach the listeners.
 */
public class CommonBottomGiftDialog_ViewBinding<T extends CommonBottomGiftDialog> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  public T target;

  /**
   * These seven fields hold the views that carry a click listener. They let unbind remove the
   * listeners after it has nulled the dialog's own fields.
   */
  private View viewLaytouGiftTotals;

  private View viewBtnPay;

  private View viewLlMoney;

  private View viewTvMore;

  private View viewLlChooseCount;

  private View viewBtnGiftSend;

  private View viewLlMoneytotal;

  /**
   * source is whatever the Finder searches for the ids. Every id must be found, or the Finder
   * throws with the quoted field name in its message.
   */
  public CommonBottomGiftDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and casts it to the given class in one step, failing
    // with the quoted field name when the type does not match.
    target.bg_gift_show_info = finder.findRequiredViewAsType(source, R.id.bg_gift_show_info, "field 'bg_gift_show_info'", ImageView.class);
    target.layout_gift_show_info = finder.findRequiredViewAsType(source, R.id.layout_gift_show_info, "field 'layout_gift_show_info'", LinearLayout.class);
    target.layout_gift_top_name = finder.findRequiredViewAsType(source, R.id.layout_gift_top_name, "field 'layout_gift_top_name'", TextView.class);
    target.svga_head_top = finder.findRequiredViewAsType(source, R.id.svga_head_top, "field 'svga_head_top'", SVGAImageView.class);
    target.tv_gift_nickname_top = finder.findRequiredViewAsType(source, R.id.tv_gift_nickname_top, "field 'tv_gift_nickname_top'", TextView.class);
    target.svga_head_down = finder.findRequiredViewAsType(source, R.id.svga_head_down, "field 'svga_head_down'", SVGAImageView.class);
    target.tv_gift_nickname_down = finder.findRequiredViewAsType(source, R.id.tv_gift_nickname_down, "field 'tv_gift_nickname_down'", TextView.class);
    target.layout_data_total = finder.findRequiredViewAsType(source, R.id.layout_data_total, "field 'layout_data_total'", LinearLayout.class);
    target.svga_gift_img = finder.findRequiredViewAsType(source, R.id.svga_gift_img, "field 'svga_gift_img'", SVGAImageView.class);
    target.tv_gift_name = finder.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tv_gift_name'", TextView.class);
    target.tv_gift_info_down = finder.findRequiredViewAsType(source, R.id.tv_gift_info_down, "field 'tv_gift_info_down'", TextView.class);
    target.layout_gift_info_total = finder.findRequiredViewAsType(source, R.id.layout_gift_info_total, "field 'layout_gift_info_total'", ConstraintLayout.class);
    // Each clickable view is first found as a plain View. It is then stored both in the dialog's
    // field, after a checked cast, and in the local field, and given a listener.
    view = finder.findRequiredView(source, R.id.laytou_gift_totals, "field 'laytou_gift_totals' and method 'onViewClick'");
    target.laytou_gift_totals = finder.castView(view, R.id.laytou_gift_totals, "field 'laytou_gift_totals'", RelativeLayout.class);
    viewLaytouGiftTotals = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has finished handling
    // the current one, so a fast double tap on pay or send reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view, the only thing that tells the seven sources apart in the single
        // handler.
        target.onViewClick(v);
      }
    });
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_money = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onViewClick'");
    target.btn_pay = finder.castView(view, R.id.btn_pay, "field 'btn_pay'", RoundButton.class);
    viewBtnPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_money, "field 'll_money' and method 'onViewClick'");
    target.ll_money = finder.castView(view, R.id.ll_money, "field 'll_money'", LinearLayout.class);
    viewLlMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tv_more' and method 'onViewClick'");
    target.tv_more = finder.castView(view, R.id.tv_more, "field 'tv_more'", TextView.class);
    viewTvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_choose_count, "field 'll_choose_count' and method 'onViewClick'");
    target.ll_choose_count = finder.castView(view, R.id.ll_choose_count, "field 'll_choose_count'", LinearLayout.class);
    viewLlChooseCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // tv_gift_count gets no listener; clicks for the count go through ll_choose_count.
    target.tv_gift_count = finder.findRequiredViewAsType(source, R.id.tv_gift_count, "field 'tv_gift_count'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_gift_send, "field 'btn_gift_send' and method 'onViewClick'");
    target.btn_gift_send = finder.castView(view, R.id.btn_gift_send, "field 'btn_gift_send'", RoundButton.class);
    viewBtnGiftSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_moneytotal, "field 'll_moneytotal' and method 'onViewClick'");
    target.ll_moneytotal = finder.castView(view, R.id.ll_moneytotal, "field 'll_moneytotal'", RelativeLayout.class);
    viewLlMoneytotal = view;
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
    // A second unbind throws instead of passing silently, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the dialog from holding views that have been released.
    target.bg_gift_show_info = null;
    target.layout_gift_show_info = null;
    target.layout_gift_top_name = null;
    target.svga_head_top = null;
    target.tv_gift_nickname_top = null;
    target.svga_head_down = null;
    target.tv_gift_nickname_down = null;
    target.layout_data_total = null;
    target.svga_gift_img = null;
    target.tv_gift_name = null;
    target.tv_gift_info_down = null;
    target.layout_gift_info_total = null;
    target.laytou_gift_totals = null;
    target.magic_indicator = null;
    target.viewPager = null;
    target.tv_money = null;
    target.btn_pay = null;
    target.ll_money = null;
    target.tv_more = null;
    target.ll_choose_count = null;
    target.tv_gift_count = null;
    target.btn_gift_send = null;
    target.ll_moneytotal = null;

    // The listeners are removed through the saved views because the dialog's fields were nulled
    // just above. Otherwise each view keeps a listener that points to the dialog.
    viewLaytouGiftTotals.setOnClickListener(null);
    viewLaytouGiftTotals = null;
    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;
    viewLlMoney.setOnClickListener(null);
    viewLlMoney = null;
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
    viewLlChooseCount.setOnClickListener(null);
    viewLlChooseCount = null;
    viewBtnGiftSend.setOnClickListener(null);
    viewBtnGiftSend = null;
    viewLlMoneytotal.setOnClickListener(null);
    viewLlMoneytotal = null;

    // Cleared last, marking this binding as used up.
    this.target = null;
  }
}
