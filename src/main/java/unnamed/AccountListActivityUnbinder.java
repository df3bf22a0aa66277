/*
 * Binds five view fields of an AccountListActivity, and three of them also get click listeners
 * that call target.onViewClicked with the clicked view. unbind nulls the fields first, then
 * removes each listener through the view kept for it. It drops target last, so a second unbind
 * throws.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.AccountListActivity;

/**
 * Binds the views of AccountListActivity by id and routes clicks to onViewClicked; the clicked
 * views are kept so unbind can detach the listeners.
 */
public class AccountListActivityUnbinder<T extends AccountListActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings are cleared.
   */
  public T target;

  private View viewTvEditmode;

  private View viewIvTopback;

  private View viewRlFindaccount;

  /**
   * target is final because the anonymous click listeners capture it.
   */
  public AccountListActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    // A view with a listener is looked up once as a plain View, then cast for the field, so the
    // field and the listener share the same instance.
    view = finder.findRequiredView(source, R.id.tv_editmode, "field 'tvEditmode' and method 'onViewClicked'");
    target.tvEditmode = finder.castView(view, R.id.tv_editmode, "field 'tvEditmode'", TextView.class);
    viewTvEditmode = view;
    // The debouncing listener drops clicks that follow one another too quickly, so a double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three views share this handler and pass the clicked view, so onViewClicked must tell
        // them apart by v.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    viewIvTopback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // recyclerView and ivStatusbg are bound without a listener, so unbind only nulls them.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.rl_findaccount, "field 'rlFindaccount' and method 'onViewClicked'");
    target.rlFindaccount = finder.castView(view, R.id.rl_findaccount, "field 'rlFindaccount'", RelativeLayout.class);
    viewRlFindaccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivStatusbg = null;
    target.tvEditmode = null;
    target.ivTopback = null;
    target.recyclerView = null;
    target.rlFindaccount = null;

    // Removing the listeners stops the views from holding callbacks that still reach target once
    // it is unbound.
    viewTvEditmode.setOnClickListener(null);
    viewTvEditmode = null;
    viewIvTopback.setOnClickListener(null);
    viewIvTopback = null;
    viewRlFindaccount.setOnClickListener(null);
    viewRlFindaccount = null;

    // Cleared last, so the guard above rejects any repeat call.
    this.target = null;
  }
}
