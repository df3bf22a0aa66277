/*
 * Looks up four SuperTextView rows of a CleanAppCacheActivity by id, stores each in the activity's
 * field, and gives each a click listener that forwards the clicked view to the activity's
 * onViewClicked, which can tell the rows apart by that view. The views are also held in private
 * fields, because unbind needs them to remove the listeners after the activity's fields are
 * nulled. unbind may run only once, after the constructor.
 */
package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.CleanAppCacheActivity;

/**
 * Binds the views of CleanAppCacheActivity by id and routes clicks to onViewClicked; the clicked
 * views are kept so unbind can detach the listeners.
 */
public class CleanAppCacheUnbinder<T extends CleanAppCacheActivity> implements Unbinder {
  public T target;

  /**
   * The same view as target.cleanappcache, kept here so unbind can still call
   * setOnClickListener(null) on it after the activity's field is cleared; the three fields below
   * work the same way.
   */
  private View viewCleanappcache;

  private View viewCleanchattingrecords;

  private View viewCleansessionlist;

  private View viewReadallmessage;

  public CleanAppCacheUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The lookup fails with an error naming this field and method when the id is missing from the
    // source's layout.
    view = finder.findRequiredView(source, R.id.cleanappcache, "field 'cleanappcache' and method 'onViewClicked'");
    target.cleanappcache = finder.castView(view, R.id.cleanappcache, "field 'cleanappcache'", SuperTextView.class);
    viewCleanappcache = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself after a
    // click, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cleanchattingrecords, "field 'cleanchattingrecords' and method 'onViewClicked'");
    target.cleanchattingrecords = finder.castView(view, R.id.cleanchattingrecords, "field 'cleanchattingrecords'", SuperTextView.class);
    viewCleanchattingrecords = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cleansessionlist, "field 'cleansessionlist' and method 'onViewClicked'");
    target.cleansessionlist = finder.castView(view, R.id.cleansessionlist, "field 'cleansessionlist'", SuperTextView.class);
    viewCleansessionlist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.readallmessage, "field 'readallmessage' and method 'onViewClicked'");
    target.readallmessage = finder.castView(view, R.id.readallmessage, "field 'readallmessage'", SuperTextView.class);
    viewReadallmessage = view;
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

    target.cleanappcache = null;
    target.cleanchattingrecords = null;
    target.cleansessionlist = null;
    target.readallmessage = null;

    // Each listener holds the target, so it is removed before the view reference is dropped;
    // otherwise the view would keep the activity reachable.
    viewCleanappcache.setOnClickListener(null);
    viewCleanappcache = null;
    viewCleanchattingrecords.setOnClickListener(null);
    viewCleanchattingrecords = null;
    viewCleansessionlist.setOnClickListener(null);
    viewCleansessionlist = null;
    viewReadallmessage.setOnClickListener(null);
    viewReadallmessage = null;

    this.target = null;
  }
}
