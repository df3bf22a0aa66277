/*
 * Sets NewTrendsActivity's view fields from the layout and clears them on unbind. The constructor
 * looks up each view by id, and the back image and the add-trends button get click listeners that
 * call target.onViewClicked. Those two views are also kept in private fields so unbind can remove
 * the listeners. Call unbind once, after the constructor; a second call throws.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlRoundButton;

/**
 * Binds the views of NewTrendsActivity by id and routes clicks to onViewClicked; the clicked views
 * are kept so unbind can detach the listeners.
 */
public class NewTrendsActivity_ViewBinding<T extends NewTrendsActivity> implements Unbinder {
  public T target;

  private View viewIvTopback;

  private View viewArbAddtrends;

  public NewTrendsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails, with this description in its message, when the layout has no view
    // with this id; castView fails the same way when the view is not an ImageView.
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    viewIvTopback = view;
    // The debouncing listener drops a repeated click that arrives before the first click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", AppCompatTextView.class);
    view = finder.findRequiredView(source, R.id.arb_addtrends, "field 'arbAddtrends' and method 'onViewClicked'");
    target.arbAddtrends = finder.castView(view, R.id.arb_addtrends, "field 'arbAddtrends'", AlxUrlRoundButton.class);
    viewArbAddtrends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.easyrecyclerview = finder.findRequiredViewAsType(source, R.id.easyrecyclerview, "field 'easyrecyclerview'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTopback = null;
    target.tvCentertitle = null;
    target.arbAddtrends = null;
    target.rlTitlebar = null;
    target.easyrecyclerview = null;

    // The listeners refer to target, so removing them keeps the views from holding the activity
    // after unbind.
    viewIvTopback.setOnClickListener(null);
    viewIvTopback = null;
    viewArbAddtrends.setOnClickListener(null);
    viewArbAddtrends = null;

    this.target = null;
  }
}
