/*
 * Wires PayMountsDialog's views by finding each required view in source and casting it into the
 * dialog's public fields. Clicks on the two payment rows, the confirm button and the close icon go
 * to onViewClick through debouncing listeners. The four clicked views are kept so unbind can
 * detach their listeners. unbind nulls each bound field and the target.
 */
package com.mm.michat.zego.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.zego.widgets.checkbox.SmoothHookCheckBox;

public class PayMountsDialog_ViewBinding<T extends PayMountsDialog> implements Unbinder {
  /**
   * Set to null by unbind, which uses that to refuse a second call.
   */
  public T target;

  /**
   * Each of these four fields holds one clicked view so that unbind can remove its listener.
   */
  private View view2131363551;

  private View view2131364195;

  private View view2131363851;

  private View view2131362843;

  public PayMountsDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description names the field and method in the error raised when the view is missing from
    // source.
    view = finder.findRequiredView(source, R.id.ll_ali, "field 'll_ali' and method 'onViewClick'");
    target.ll_ali = finder.castView(view, R.id.ll_ali, "field 'll_ali'", LinearLayout.class);
    view2131363551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wechat, "field 'll_wechat' and method 'onViewClick'");
    target.ll_wechat = finder.castView(view, R.id.ll_wechat, "field 'll_wechat'", LinearLayout.class);
    view2131363851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.rv_new_pay = finder.findRequiredViewAsType(source, R.id.rv_new_pay, "field 'rv_new_pay'", EasyRecyclerView.class);
    target.tv_pay_price = finder.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tv_pay_price'", TextView.class);
    view = finder.findRequiredView(source, R.id.rb_sure, "field 'rb_sure' and method 'onViewClick'");
    target.rb_sure = finder.castView(view, R.id.rb_sure, "field 'rb_sure'", RoundButton.class);
    view2131364195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.wechat_box = finder.findRequiredViewAsType(source, R.id.wechat_box, "field 'wechat_box'", SmoothHookCheckBox.class);
    target.ali_box = finder.findRequiredViewAsType(source, R.id.ali_box, "field 'ali_box'", SmoothHookCheckBox.class);
    // The close icon has a click handler but no field, so only its view is kept for unbinding.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
    view2131362843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_ali = null;
    target.ll_wechat = null;
    target.rv_new_pay = null;
    target.tv_pay_price = null;
    target.rb_sure = null;
    target.wechat_box = null;
    target.ali_box = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // dialog.
    view2131363551.setOnClickListener(null);
    view2131363551 = null;
    view2131363851.setOnClickListener(null);
    view2131363851 = null;
    view2131364195.setOnClickListener(null);
    view2131364195 = null;
    view2131362843.setOnClickListener(null);
    view2131362843 = null;

    this.target = null;
  }
}
