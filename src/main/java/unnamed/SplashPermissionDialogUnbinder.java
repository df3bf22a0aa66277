/*
 * Finds the confirm and cancel buttons, close layout, title and content of a
 * SplashPermissionDialog by id and stores them in its fields. Taps on both buttons go to one
 * onViewClicked. Each button is first found as a plain view, so the listener goes on that exact
 * view and the view is kept; the typed field is then set by a checked cast. unbind clears the
 * fields, detaches both listeners and drops the target, so it runs once.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.home.ui.fragment.SplashPermissionDialog;

/**
 * Binds the views of SplashPermissionDialog by id and routes clicks to onViewClicked; the clicked
 * views are kept so unbind can detach the listeners.
 */
public class SplashPermissionDialogUnbinder<T extends SplashPermissionDialog> implements Unbinder {
  public T target;

  private View viewConfirmbutton;

  private View viewCancelbutton;

  public SplashPermissionDialogUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so a missing id reports everything that
    // depended on it.
    view = finder.findRequiredView(source, R.id.confirmbutton, "field 'confirmbutton' and method 'onViewClicked'");
    target.confirmbutton = finder.castView(view, R.id.confirmbutton, "field 'confirmbutton'", AlxUrlRoundButton.class);
    viewConfirmbutton = view;
    // Debounced, so a quick second tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same handler as the confirm button; only the view passed in differs.
    view = finder.findRequiredView(source, R.id.cancelbutton, "field 'cancelbutton' and method 'onViewClicked'");
    target.cancelbutton = finder.castView(view, R.id.cancelbutton, "field 'cancelbutton'", AlxUrlRoundButton.class);
    viewCancelbutton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutClose = finder.findRequiredViewAsType(source, R.id.layout_close, "field 'layoutClose'", LinearLayout.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.confirmbutton = null;
    target.cancelbutton = null;
    target.layoutClose = null;
    target.tvTitle = null;
    target.tvContent = null;

    viewConfirmbutton.setOnClickListener(null);
    viewConfirmbutton = null;
    viewCancelbutton.setOnClickListener(null);
    viewCancelbutton = null;

    this.target = null;
  }
}
