/*
 * Looks up the dialog's views in a source through the Finder, writes them into the target's
 * fields, and routes clicks on nine of them to the target's onViewClick. The constructor does all
 * of this at once. unbind undoes it in two passes: first it nulls the twenty-six target fields,
 * then it detaches the listeners from the views kept in this object's own fields. A binding is
 * good for one bind and one unbind, and the target field records which state it is in.
 */
package com.mm.michat.collect.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.magicindicator.MagicIndicator;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Binds the views of GivingGifDialogK1 by id and routes clicks to onViewClick; the clicked views
 * are kept so unbind can detach the listeners.
 */
public class GivingGifDialogK1_ViewBinding<T extends GivingGifDialogK1> implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and checks it to refuse a second call.
   */
  public T target;

  /**
   * Each of these nine View fields keeps a clicked view so that unbind can remove its listener,
   * including views the target has no field for.
   */
  private View viewLlChangeLove;

  private View viewCirHead;

  private View viewLlCharge;

  private View viewLlChooseCount;

  private View viewBtnGiftSend;

  private View viewLayoutGiftShowInfo;

  private View view2131363594;

  private View viewLaytouLiveGift;

  private View viewLaytouLiveGiftInfoTotal;

  /**
   * Every lookup is required, so a missing id or a view of the wrong type throws here, with the
   * quoted description naming the field or method in the message.
   */
  public GivingGifDialogK1_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // One local variable is reused for each view that also takes a click listener.
    View view;
    target.iv_gift_arrow = finder.findRequiredViewAsType(source, R.id.iv_gift_arrow, "field 'iv_gift_arrow'", ImageView.class);
    // Finding and casting are done in two steps so that the plain View can also be kept for unbind
    // while the target gets the typed reference.
    view = finder.findRequiredView(source, R.id.ll_change_love, "field 'll_change_love' and method 'onViewClick'");
    target.ll_change_love = finder.castView(view, R.id.ll_change_love, "field 'll_change_love'", LinearLayout.class);
    viewLlChangeLove = view;
    // Debouncing drops a click that comes while another debounced click is still being handled on
    // the main thread, so a double tap cannot send twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine listeners call the same onViewClick, so the target must tell them apart by the
        // view it is passed.
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cir_head, "field 'cir_head' and method 'onViewClick'");
    target.cir_head = finder.castView(view, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
    viewCirHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Views without a click route are bound in a single typed lookup and are not kept here.
    target.tv_identity = finder.findRequiredViewAsType(source, R.id.tv_identity, "field 'tv_identity'", TextView.class);
    target.tv_love_name = finder.findRequiredViewAsType(source, R.id.tv_love_name, "field 'tv_love_name'", TextView.class);
    target.iv_love_arrow = finder.findRequiredViewAsType(source, R.id.iv_love_arrow, "field 'iv_love_arrow'", ImageView.class);
    target.tv_money = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_charge, "field 'll_charge' and method 'onViewClick'");
    target.ll_charge = finder.castView(view, R.id.ll_charge, "field 'll_charge'", LinearLayout.class);
    viewLlCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_tips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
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
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = finder.findRequiredView(source, R.id.btn_gift_send, "field 'btn_gift_send' and method 'onViewClick'");
    target.btn_gift_send = finder.castView(view, R.id.btn_gift_send, "field 'btn_gift_send'", RoundButton.class);
    viewBtnGiftSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_gift_nickname_top = finder.findRequiredViewAsType(source, R.id.tv_gift_nickname_top, "field 'tv_gift_nickname_top'", TextView.class);
    target.tv_gift_nickname_down = finder.findRequiredViewAsType(source, R.id.tv_gift_nickname_down, "field 'tv_gift_nickname_down'", TextView.class);
    target.svga_head_top = finder.findRequiredViewAsType(source, R.id.svga_head_top, "field 'svga_head_top'", SVGAImageView.class);
    target.svga_head_down = finder.findRequiredViewAsType(source, R.id.svga_head_down, "field 'svga_head_down'", SVGAImageView.class);
    target.bg_gift_show_info = finder.findRequiredViewAsType(source, R.id.bg_gift_show_info, "field 'bg_gift_show_info'", SVGAImageView.class);
    target.layout_gift_top_name = finder.findRequiredViewAsType(source, R.id.layout_gift_top_name, "field 'layout_gift_top_name'", TextView.class);
    target.tv_gift_name = finder.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tv_gift_name'", TextView.class);
    target.tv_gift_info_down = finder.findRequiredViewAsType(source, R.id.tv_gift_info_down, "field 'tv_gift_info_down'", TextView.class);
    target.svga_gift_img = finder.findRequiredViewAsType(source, R.id.svga_gift_img, "field 'svga_gift_img'", SVGAImageView.class);
    view = finder.findRequiredView(source, R.id.layout_gift_show_info, "field 'layout_gift_show_info' and method 'onViewClick'");
    target.layout_gift_show_info = finder.castView(view, R.id.layout_gift_show_info, "field 'layout_gift_show_info'", LinearLayout.class);
    viewLayoutGiftShowInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.layout_data_total = finder.findRequiredViewAsType(source, R.id.layout_data_total, "field 'layout_data_total'", LinearLayout.class);
    target.layout_gift_info_total = finder.findRequiredViewAsType(source, R.id.layout_gift_info_total, "field 'layout_gift_info_total'", ConstraintLayout.class);
    // This view is found by a raw numeric id rather than an R.id name. It has no field on the
    // target and is bound only for its click, so the description names just the method.
    view = finder.findRequiredView(source, 2131363594, "method 'onViewClick'");
    view2131363594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Like the one above, these two views are bound only for their clicks, but by named ids.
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
   * May be called once; the target reference is taken first so that the check and the clearing use
   * the same value.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails loudly instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's fields lets the dialog drop its view references once the binding is
    // undone.
    target.iv_gift_arrow = null;
    target.ll_change_love = null;
    target.cir_head = null;
    target.tv_identity = null;
    target.tv_love_name = null;
    target.iv_love_arrow = null;
    target.tv_money = null;
    target.ll_charge = null;
    target.tv_tips = null;
    target.ll_choose_count = null;
    target.tv_gift_count = null;
    target.magic_indicator = null;
    target.viewPager = null;
    target.btn_gift_send = null;
    target.tv_gift_nickname_top = null;
    target.tv_gift_nickname_down = null;
    target.svga_head_top = null;
    target.svga_head_down = null;
    target.bg_gift_show_info = null;
    target.layout_gift_top_name = null;
    target.tv_gift_name = null;
    target.tv_gift_info_down = null;
    target.svga_gift_img = null;
    target.layout_gift_show_info = null;
    target.layout_data_total = null;
    target.layout_gift_info_total = null;

    // Each listener holds the target through its enclosing reference, so removing them breaks the
    // link from the views back to the dialog; the kept view is then dropped as well.
    viewLlChangeLove.setOnClickListener(null);
    viewLlChangeLove = null;
    viewCirHead.setOnClickListener(null);
    viewCirHead = null;
    viewLlCharge.setOnClickListener(null);
    viewLlCharge = null;
    viewLlChooseCount.setOnClickListener(null);
    viewLlChooseCount = null;
    viewBtnGiftSend.setOnClickListener(null);
    viewBtnGiftSend = null;
    viewLayoutGiftShowInfo.setOnClickListener(null);
    viewLayoutGiftShowInfo = null;
    view2131363594.setOnClickListener(null);
    view2131363594 = null;
    viewLaytouLiveGift.setOnClickListener(null);
    viewLaytouLiveGift = null;
    viewLaytouLiveGiftInfoTotal.setOnClickListener(null);
    viewLaytouLiveGiftInfoTotal = null;

    // Marks the binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
