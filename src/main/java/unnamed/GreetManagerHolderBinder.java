/*
 * Binds a text view and a check box of the holder by layout id at construction and clears both in
 * unbind, which may run once.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.GreetingManagerActivity;

/**
 * Binds the views of GreetingManagerActivity.GreetManagerHolder by id and clears them on unbind.
 */
public class GreetManagerHolderBinder<T extends GreetingManagerActivity.GreetManagerHolder> implements Unbinder {
  public T target;

  public GreetManagerHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.txtGreet = finder.findRequiredViewAsType(source, R.id.txt_greet, "field 'txtGreet'", TextView.class);
    // Fails with an exception naming cbHint if the id is missing or the view is not a CheckBox;
    // txtGreet is already set by then.
    target.cbHint = finder.findRequiredViewAsType(source, R.id.cb_hint, "field 'cbHint'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtGreet = null;
    target.cbHint = null;

    this.target = null;
  }
}
