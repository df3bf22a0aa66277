/*
 * Binds the activity's list, total text and add row by layout id, and makes clicks on the add row
 * call the activity's onViewClicked, which here takes no argument. unbind clears the three fields
 * and removes that click listener.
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
import com.mm.michat.personal.ui.activity.GreetingActivity;

/**
 * Binds the views of GreetingActivity by id and routes clicks to onViewClicked; the clicked views
 * are kept so unbind can detach the listeners.
 */
public class GreetingActivityBinder<T extends GreetingActivity> implements Unbinder {
  public T target;

  /**
   * Held so unbind can still reach the add row after nulling target.layoutAddGreet and remove the
   * listener that points back at the activity.
   */
  private View viewLayoutAddGreet;

  public GreetingActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.txtGreetTotal = finder.findRequiredViewAsType(source, R.id.txt_greet_total, "field 'txtGreetTotal'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_add_greet, "field 'layoutAddGreet' and method 'onViewClicked'");
    target.layoutAddGreet = finder.castView(view, R.id.layout_add_greet, "field 'layoutAddGreet'", RelativeLayout.class);
    viewLayoutAddGreet = view;
    // The debouncing listener passes one click and drops more until it re-enables itself on the
    // main thread, so taps that land before that re-enable are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.txtGreetTotal = null;
    target.layoutAddGreet = null;

    viewLayoutAddGreet.setOnClickListener(null);
    viewLayoutAddGreet = null;

    this.target = null;
  }
}
