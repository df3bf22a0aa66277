/*
 * Binds the dialog's ok button and three other views by layout id, and sends debounced clicks on
 * the ok button to the dialog's onViewClicked with the clicked view. On unbind it clears the
 * fields and removes that listener.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.fragment.HonorContributeListDialog;

/**
 * Binds the views of HonorContributeListDialog by id and routes clicks to onViewClicked; the
 * clicked views are kept so unbind can detach the listeners.
 */
public class HonorContributeListDialogUnbinder<T extends HonorContributeListDialog> implements Unbinder {
  public T target;

  /**
   * Kept so unbind can detach the listener after target.rb_ok has been nulled. The listener holds
   * the dialog, so leaving it attached would keep the dialog reachable from the view.
   */
  private View viewRbOk;

  public HonorContributeListDialogUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.rb_ok, "field 'rb_ok' and method 'onViewClicked'");
    target.rb_ok = finder.castView(view, R.id.rb_ok, "field 'rb_ok'", RoundButton.class);
    viewRbOk = view;
    // The debouncing listener forwards one click and drops more until it re-enables itself on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_honors = finder.findRequiredViewAsType(source, R.id.iv_honors, "field 'iv_honors'", ImageView.class);
    target.iv_honor_name = finder.findRequiredViewAsType(source, R.id.iv_honor_name, "field 'iv_honor_name'", TextView.class);
    target.iv_honor_reward = finder.findRequiredViewAsType(source, R.id.iv_honor_reward, "field 'iv_honor_reward'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rb_ok = null;
    target.iv_honors = null;
    target.iv_honor_name = null;
    target.iv_honor_reward = null;

    viewRbOk.setOnClickListener(null);
    viewRbOk = null;

    this.target = null;
  }
}
