/*
 * Binds the activity's list and its total text by layout id at construction and nulls both in
 * unbind; no click handlers are attached.
 */
package unnamed;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.GreetingManagerActivity;

/**
 * Binds the views of GreetingManagerActivity by id and clears them on unbind.
 */
public class GreetingManagerActivityBinder<T extends GreetingManagerActivity> implements Unbinder {
  public T target;

  public GreetingManagerActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws with the field name if the id is missing or the view has another type, so
    // a layout mismatch stops binding here.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.txtGreetTotal = finder.findRequiredViewAsType(source, R.id.txt_greet_total, "field 'txtGreetTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.txtGreetTotal = null;

    this.target = null;
  }
}
