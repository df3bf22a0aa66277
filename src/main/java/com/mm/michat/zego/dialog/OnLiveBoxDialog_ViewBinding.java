/*
 * Finds the close icon, title, claim button and recycler view in the source and assigns them to
 * the dialog. Clicks on the close icon and the claim button go to onViewClick through debouncing
 * listeners. Those two clickable views are kept in fields so that unbind can remove their
 * listeners.
 */
package com.mm.michat.zego.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class OnLiveBoxDialog_ViewBinding<T extends OnLiveBoxDialog> implements Unbinder {
  public T target;

  /**
   * Kept only so that unbind can detach this view's click listener.
   */
  private View view2131362843;

  private View view2131365353;

  public OnLiveBoxDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClick'");
    target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    view2131362843 = view;
    // The debouncing listener ignores a click that follows another too quickly and passes the rest
    // to onViewClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_receive, "field 'tv_receive' and method 'onViewClick'");
    target.tv_receive = finder.castView(view, R.id.tv_receive, "field 'tv_receive'", TextView.class);
    view2131365353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_close = null;
    target.tv_title = null;
    target.tv_receive = null;
    target.recycler_view = null;

    // Removing the listeners stops later clicks from reaching a dialog whose fields are now null.
    view2131362843.setOnClickListener(null);
    view2131362843 = null;
    view2131365353.setOnClickListener(null);
    view2131365353 = null;

    this.target = null;
  }
}
