/*
 * Wires three views of the fragment by layout id and attaches one click handler to the close view,
 * which forwards to the fragment's onViewClicked with the clicked view. unbind clears the fields
 * and detaches that handler.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.adapter.FragmentforUserGiftWallSmallHead;

/**
 * Binds the views of FragmentforUserGiftWallSmallHead by id and routes clicks to onViewClicked;
 * the clicked views are kept so unbind can detach the listeners.
 */
public class GiftWallSmallHeadUnbinder<T extends FragmentforUserGiftWallSmallHead> implements Unbinder {
  public T target;

  /**
   * Kept apart from the target's field because unbind nulls that field first and still needs the
   * view to remove its listener.
   */
  private View viewIvTitleClose;

  public GiftWallSmallHeadUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_title_close, "field 'iv_title_close' and method 'onViewClicked'");
    target.iv_title_close = finder.castView(view, R.id.iv_title_close, "field 'iv_title_close'", ImageView.class);
    viewIvTitleClose = view;
    // Butter Knife's debouncing listener lets a click through and drops further clicks until it
    // re-enables itself on the main thread. It calls the target captured here, not this.target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.recycler_list = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recycler_list'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_title_close = null;
    target.tv_title = null;
    target.recycler_list = null;

    viewIvTitleClose.setOnClickListener(null);
    viewIvTitleClose = null;

    this.target = null;
  }
}
