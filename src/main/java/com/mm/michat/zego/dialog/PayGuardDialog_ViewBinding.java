/*
 * Binds the dialog's layout views to its public fields and sends clicks on the guard button and
 * the close icon to onViewClick through debouncing listeners. The constructor does every lookup
 * and fails on any missing required view. unbind undoes this once, clearing fields and listeners,
 * and rejects a second call.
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

public class PayGuardDialog_ViewBinding<T extends PayGuardDialog>
  implements Unbinder
{
  private View ivCloseView;
  private View rbGuardView;
  public T target;

  public PayGuardDialog_ViewBinding(final T target, Finder finder, Object source)
  {
    this.target = target;
    target.cir_head_man = ((CircleImageView)finder.findRequiredViewAsType(source, R.id.cir_head_man, "field 'cir_head_man'", CircleImageView.class));
    target.cir_head_woman = ((CircleImageView)finder.findRequiredViewAsType(source, R.id.cir_head_woman, "field 'cir_head_woman'", CircleImageView.class));
    target.tv_open_type = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_open_type, "field 'tv_open_type'", TextView.class));
    target.tv_pay_price = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tv_pay_price'", TextView.class));
    // rb_guard is both a field and a click target, so it is found once as a View and then cast.
    // The View is kept so that unbind can remove its listener.
    View view = finder.findRequiredView(source, R.id.rb_guard, "field 'rb_guard' and method 'onViewClick'");
    target.rb_guard = ((RoundButton)finder.castView(view, R.id.rb_guard, "field 'rb_guard'", RoundButton.class));
    this.rbGuardView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onViewClick(clicked);
      }
    });
    target.rv_pay_type = ((EasyRecyclerView)finder.findRequiredViewAsType(source, R.id.rv_pay_type, "field 'rv_pay_type'", EasyRecyclerView.class));
    // iv_close has no field; only its View is kept, so that unbind can remove the listener.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
    this.ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onViewClick(clicked);
      }
    });
  }

  public void unbind()
  {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws here instead of touching
    // cleared views.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.cir_head_man = null;
    target.cir_head_woman = null;
    target.tv_open_type = null;
    target.tv_pay_price = null;
    target.rb_guard = null;
    target.rv_pay_type = null;
    this.rbGuardView.setOnClickListener(null);
    this.rbGuardView = null;
    this.ivCloseView.setOnClickListener(null);
    this.ivCloseView = null;
    this.target = null;
  }
}
