/*
 * Looks up the fragment's two text views, a list and two RelativeLayout rows, storing each on the
 * fragment, and makes taps on the two rows call its onViewClicked with the tapped view. The row
 * views are also kept here because unbind must take the listeners back off them after nulling the
 * fragment's fields. unbind is usable once.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.FastFragment;

/**
 * Binds the views of FastFragment by id and routes the pay rows' clicks to onViewClicked.
 */
public class FastFragmentUnbinder<T extends FastFragment> implements Unbinder {
  public T target;

  /**
   * Kept only so unbind can detach its listener; by then the fragment's own field is already null.
   */
  private View viewRlWxpay;

  private View viewRlAlipay;

  public FastFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvCommodity = finder.findRequiredViewAsType(source, R.id.rv_commodity, "field 'rvCommodity'", EasyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.rl_wxpay, "field 'rlWxpay' and method 'onViewClicked'");
    target.rlWxpay = finder.castView(view, R.id.rl_wxpay, "field 'rlWxpay'", RelativeLayout.class);
    viewRlWxpay = view;
    // The listener holds the constructor's target, not this.target, so the fragment stays
    // reachable from the view until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_alipay, "field 'rlAlipay' and method 'onViewClicked'");
    target.rlAlipay = finder.castView(view, R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
    viewRlAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPayStatus = finder.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'tvPayStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.rvCommodity = null;
    target.rlWxpay = null;
    target.rlAlipay = null;
    target.tvPayStatus = null;

    // After this, a tapped row no longer calls into the fragment.
    viewRlWxpay.setOnClickListener(null);
    viewRlWxpay = null;
    viewRlAlipay.setOnClickListener(null);
    viewRlAlipay = null;

    this.target = null;
  }
}
