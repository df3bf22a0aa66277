/*
 * Sets TopicTrendListActivity's view fields from the layout and clears them on unbind. Four views
 * send their clicks to target.onViewClick: the go-top image, the back and join layouts, and the
 * back image that has a background. The method receives the clicked view, so it must tell them
 * apart by id. Each clicked view is kept in a private field so unbind can remove its listener.
 * Call unbind once, after the constructor; a second call throws.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

/**
 * Binds the views of TopicTrendListActivity by id and routes clicks to onViewClick; the clicked
 * views are kept so unbind can detach the listeners.
 */
public class TopicTrendListActivity_ViewBinding<T extends TopicTrendListActivity> implements Unbinder {
  public T target;

  private View viewIvGoTop;

  private View viewLlBack;

  private View viewLlJoin;

  private View viewIvBackHasBg;

  public TopicTrendListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    // findRequiredView fails, with this description in its message, when the id is missing from
    // the layout; castView fails when the view has a different type.
    view = finder.findRequiredView(source, R.id.iv_go_top, "field 'iv_go_top' and method 'onViewClick'");
    target.iv_go_top = finder.castView(view, R.id.iv_go_top, "field 'iv_go_top'", ImageView.class);
    viewIvGoTop = view;
    // The debouncing listener drops a repeated click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onViewClick'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.iv_back = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.rl_top = finder.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.ll_join, "field 'll_join' and method 'onViewClick'");
    target.ll_join = finder.castView(view, R.id.ll_join, "field 'll_join'", LinearLayout.class);
    viewLlJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // view_temp is kept as a plain View, so it is found without a cast and gets no listener.
    target.view_temp = finder.findRequiredView(source, R.id.view_temp, "field 'view_temp'");
    target.tv_topic_name_has_bg = finder.findRequiredViewAsType(source, R.id.tv_topic_name_has_bg, "field 'tv_topic_name_has_bg'", TextView.class);
    // iv_back_has_bg has no field on the activity. Only its listener is bound, and the view is
    // kept here just so unbind can remove that listener.
    view = finder.findRequiredView(source, R.id.iv_back_has_bg, "method 'onViewClick'");
    viewIvBackHasBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.iv_go_top = null;
    target.ll_back = null;
    target.iv_back = null;
    target.rl_top = null;
    target.ll_join = null;
    target.view_temp = null;
    target.tv_topic_name_has_bg = null;

    // The listeners refer to target, so removing them keeps the views from holding the activity
    // after unbind.
    viewIvGoTop.setOnClickListener(null);
    viewIvGoTop = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewLlJoin.setOnClickListener(null);
    viewLlJoin = null;
    viewIvBackHasBg.setOnClickListener(null);
    viewIvBackHasBg = null;

    this.target = null;
  }
}
