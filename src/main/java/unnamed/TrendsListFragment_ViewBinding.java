/*
 * Constructing the binding fills the fragment's recyclerView and iv_go_top fields from the source
 * view tree and hooks the go-top image to the fragment's onViewClick. Unbind reverses both and
 * drops the target, so each binding can be cleared only once and a second unbind throws.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.TrendsListFragment;

/**
 * Binds the views of TrendsListFragment by id and routes clicks to onViewClick; the clicked views
 * are kept so unbind can detach the listeners.
 */
public class TrendsListFragment_ViewBinding<T extends TrendsListFragment> implements Unbinder {
  public T target;

  /**
   * Same view as target.iv_go_top, kept here so unbind can still reach it after that field is
   * nulled.
   */
  private View viewIvGoTop;

  public TrendsListFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    // Looked up as a plain View first because the same object is both the field and the click
    // source; castView then checks that it is an ImageView.
    view = finder.findRequiredView(source, R.id.iv_go_top, "field 'iv_go_top' and method 'onViewClick'");
    target.iv_go_top = finder.castView(view, R.id.iv_go_top, "field 'iv_go_top'", ImageView.class);
    viewIvGoTop = view;
    // DebouncingOnClickListener drops further taps until the current one has been handled, so a
    // quick double tap runs onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind already ran, and a second call fails
    // here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.iv_go_top = null;

    // Cleared before the reference is dropped; otherwise the view would keep holding the listener
    // and, through it, the fragment.
    viewIvGoTop.setOnClickListener(null);
    viewIvGoTop = null;

    this.target = null;
  }
}
