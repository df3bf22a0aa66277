/*
 * Ties the phone-number text and the change-number button of a BindPhoneStatusActivity to its
 * fields, sends taps on the button to onViewClicked, and undoes both in unbind.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.BindPhoneStatusActivity;

/**
 * Binds the views of BindPhoneStatusActivity by id and routes clicks to onViewClicked; the clicked
 * views are kept so unbind can detach the listeners.
 */
public class BindPhoneStatusActivity_ViewBinding<T extends BindPhoneStatusActivity> implements Unbinder {
  public T target;

  private View viewRbChangephonenumber;

  public BindPhoneStatusActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.bindedphonenumber = finder.findRequiredViewAsType(source, R.id.bindedphonenumber, "field 'bindedphonenumber'", TextView.class);
    // The button is found as a plain View first, so the same reference can receive the listener
    // and be kept for unbind, and is then cast for the field.
    view = finder.findRequiredView(source, R.id.rb_changephonenumber, "field 'rbChangephonenumber' and method 'onViewClicked'");
    target.rbChangephonenumber = finder.castView(view, R.id.rb_changephonenumber, "field 'rbChangephonenumber'", RoundButton.class);
    viewRbChangephonenumber = view;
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
    // Unbinding twice throws, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bindedphonenumber = null;
    target.rbChangephonenumber = null;

    // The listener is removed through the kept view because the target's field was nulled just
    // above.
    viewRbChangephonenumber.setOnClickListener(null);
    viewRbChangephonenumber = null;

    this.target = null;
  }
}
