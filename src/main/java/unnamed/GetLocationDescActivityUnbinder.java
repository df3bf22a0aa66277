/*
 * Connects GetLocationDescActivity to its layout: it stores five views on the activity and sends
 * the back arrow's clicks to the activity's onViewClicked. Unbind nulls the five fields, then
 * removes the click listener, then clears target, and it may run only once.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.chat.ui.activity.GetLocationDescActivity;
import com.mm.michat.widget.ClearEditText;

/**
 * Binds the views of GetLocationDescActivity by id and routes clicks to onViewClicked; the clicked
 * views are kept so unbind can detach the listeners.
 */
public class GetLocationDescActivityUnbinder<T extends GetLocationDescActivity> implements Unbinder {
  public T target;

  private View viewIvTopback;

  public GetLocationDescActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The view is fetched untyped first, so one reference can be cast for the field, kept for
    // unbind and given the listener.
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    viewIvTopback = view;
    // ButterKnife's debouncing listener lets one click through and ignores the others until it
    // re-enables itself on the main thread. Because target is final, the listener can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cetLocation = finder.findRequiredViewAsType(source, R.id.cet_location, "field 'cetLocation'", ClearEditText.class);
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", AppCompatTextView.class);
    target.pbLading = finder.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLading'", ProgressBar.class);
    target.rvLocationresult = finder.findRequiredViewAsType(source, R.id.rv_locationresult, "field 'rvLocationresult'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTopback = null;
    target.cetLocation = null;
    target.tvHint = null;
    target.pbLading = null;
    target.rvLocationresult = null;

    // Removing the listener drops its hold on the activity. A repeat unbind never reaches this
    // line, because the null check throws first.
    viewIvTopback.setOnClickListener(null);
    viewIvTopback = null;

    this.target = null;
  }
}
