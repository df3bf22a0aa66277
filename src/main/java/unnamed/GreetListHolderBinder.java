/*
 * Binds the holder's single text view by layout id and nulls it on unbind; a second unbind throws.
 */
package unnamed;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.GreetingActivity;

/**
 * Binds the views of GreetingActivity.GreetListHolder by id and clears them on unbind.
 */
public class GreetListHolderBinder<T extends GreetingActivity.GreetListHolder> implements Unbinder {
  public T target;

  public GreetListHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Throws at bind time, naming txtGreet, if the id is missing or the view is not a TextView, so
    // the holder cannot start with a wrong view.
    target.txtGreet = finder.findRequiredViewAsType(source, R.id.txt_greet, "field 'txtGreet'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtGreet = null;

    this.target = null;
  }
}
