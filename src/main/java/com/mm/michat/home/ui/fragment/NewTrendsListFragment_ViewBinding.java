/*
 * Looks up three views of a NewTrendsListFragment by id in the given source and stores them in the
 * fragment's fields. It also routes taps on the go-top button to onViewClick. unbind undoes every
 * step once and leaves the binding unusable.
 */
package com.mm.michat.home.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

/**
 * Binds the views of NewTrendsListFragment by id and routes clicks to onViewClick; the clicked
 * views are kept so unbind can detach the listeners.
 */
public class NewTrendsListFragment_ViewBinding<T extends NewTrendsListFragment> implements Unbinder {
  public T target;

  /**
   * Kept so that unbind can still reach the button to remove its listener after target.iv_go_top
   * has been set to null.
   */
  private View viewIvGoTop;

  public NewTrendsListFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The required lookups throw at bind time if the layout lacks the id or the view has another
    // type, so a wrong layout shows up when the view is created.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.iv_go_top, "field 'iv_go_top' and method 'onViewClick'");
    target.iv_go_top = finder.castView(view, R.id.iv_go_top, "field 'iv_go_top'", ImageView.class);
    viewIvGoTop = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has moved on,
    // so a quick double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick();
      }
    });
    target.tv_unread = finder.findRequiredViewAsType(source, R.id.tv_unread, "field 'tv_unread'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.iv_go_top = null;
    target.tv_unread = null;

    viewIvGoTop.setOnClickListener(null);
    viewIvGoTop = null;

    this.target = null;
  }
}
