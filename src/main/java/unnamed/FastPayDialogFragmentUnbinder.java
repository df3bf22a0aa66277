/*
 * Looks up the dialog's views and stores each on the dialog fragment. Four of them, the close
 * image and three RelativeLayout rows, call onViewClicked with the tapped view, so the fragment
 * tells them apart by id. Those four views are also held here as fields so that unbind, after
 * nulling the fragment's ten fields, can take their listeners off. The constructor must finish for
 * unbind to be callable, and unbind works only once.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.FastPayDialogFragment;

/**
 * Binds the views of FastPayDialogFragment by id and routes clicks to onViewClicked; the clicked
 * views are kept so unbind can detach the listeners.
 */
public class FastPayDialogFragmentUnbinder<T extends FastPayDialogFragment> implements Unbinder {
  public T target;

  /**
   * Each view field here pairs with one click listener set in the constructor and is emptied in
   * unbind.
   */
  private View viewClose;

  private View viewRlWxpay;

  private View viewRlAlipay;

  private View viewRlWxxiaochengxupay;

  public FastPayDialogFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // For clickable views the view is found once and then cast, so the same instance gets both the
    // field and the listener; a view of the wrong type makes castView throw.
    view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = finder.castView(view, R.id.close, "field 'close'", ImageView.class);
    viewClose = view;
    // Butter Knife's debouncing listener ignores a tap that arrives before the previous tap's
    // re-enable post has run, so two taps in one frame reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvCommodity = finder.findRequiredViewAsType(source, R.id.rv_commodity, "field 'rvCommodity'", EasyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.rl_wxpay, "field 'rlWxpay' and method 'onViewClicked'");
    target.rlWxpay = finder.castView(view, R.id.rl_wxpay, "field 'rlWxpay'", RelativeLayout.class);
    viewRlWxpay = view;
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
    view = finder.findRequiredView(source, R.id.rl_wxxiaochengxupay, "field 'rlWxxiaochengxupay' and method 'onViewClicked'");
    target.rlWxxiaochengxupay = finder.castView(view, R.id.rl_wxxiaochengxupay, "field 'rlWxxiaochengxupay'", RelativeLayout.class);
    viewRlWxxiaochengxupay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views take no clicks and are only stored on the fragment.
    target.ivTitleimg = finder.findRequiredViewAsType(source, R.id.iv_titleimg, "field 'ivTitleimg'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.cvBottomweb = finder.findRequiredViewAsType(source, R.id.cv_bottomweb, "field 'cvBottomweb'", CardView.class);
    target.ivAdimg = finder.findRequiredViewAsType(source, R.id.iv_adimg, "field 'ivAdimg'", ImageView.class);
    target.rlTitleima = finder.findRequiredViewAsType(source, R.id.rl_titleima, "field 'rlTitleima'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.close = null;
    target.rvCommodity = null;
    target.rlWxpay = null;
    target.rlAlipay = null;
    target.rlWxxiaochengxupay = null;
    target.ivTitleimg = null;
    target.tvTitle = null;
    target.cvBottomweb = null;
    target.ivAdimg = null;
    target.rlTitleima = null;

    // Listeners are removed after the fields. Each listener captured the constructor's target, so
    // removing them is what stops these views from holding on to the fragment.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewRlWxpay.setOnClickListener(null);
    viewRlWxpay = null;
    viewRlAlipay.setOnClickListener(null);
    viewRlAlipay = null;
    viewRlWxxiaochengxupay.setOnClickListener(null);
    viewRlWxxiaochengxupay = null;

    this.target = null;
  }
}
