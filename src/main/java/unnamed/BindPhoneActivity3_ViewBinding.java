/*
 * Ties the views of a BindPhoneActivity3 to its fields and sends taps on the country code,
 * get-code and bind views to its onViewClicked; unbind undoes both. The constructor must have run
 * before unbind, and unbind works only once.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.BindPhoneActivity3;

/**
 * Binds the views of BindPhoneActivity3 by id and routes clicks to onViewClicked; the clicked
 * views are kept so unbind can detach the listeners.
 */
public class BindPhoneActivity3_ViewBinding<T extends BindPhoneActivity3> implements Unbinder {
  public T target;

  private View[] clicked;

  public BindPhoneActivity3_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or names another view
    // type, so a layout mismatch fails here at bind time.
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = finder.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvCountrycode = finder.findRequiredViewAsType(source, R.id.tv_countrycode, "field 'tvCountrycode' and method 'onViewClicked'", TextView.class);
    target.rbGetcode = finder.findRequiredViewAsType(source, R.id.rb_getcode, "field 'rbGetcode' and method 'onViewClicked'", RoundButton.class);
    target.rbBind = finder.findRequiredViewAsType(source, R.id.rb_bind, "field 'rbBind' and method 'onViewClicked'", RoundButton.class);
    // The three clickable views are kept in this array so unbind can clear their listeners after
    // it has already nulled the target's fields.
    clicked = new View[]{target.tvCountrycode, target.rbGetcode, target.rbBind};
    for (View view : clicked) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.etCode = null;
    target.tvCountrycode = null;
    target.rbGetcode = null;
    target.rbBind = null;

    for (View view : clicked) {
      view.setOnClickListener(null);
    }
    clicked = null;

    this.target = null;
  }
}
