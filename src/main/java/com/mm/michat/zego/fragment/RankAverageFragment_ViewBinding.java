/*
 * Connects RankAverageFragment's @BindView fields and its rush-rank click handler to views found
 * through Butter Knife's Finder. The constructor looks up each required view by id, casts it to
 * the field's type and stores it on the target. It then attaches a debouncing click listener that
 * forwards taps to onViewClick. unbind reverses this: it nulls the same fifteen fields, removes
 * the click listener and drops the target, so a second unbind throws.
 */
package com.mm.michat.zego.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.opensource.svgaplayer.SVGAImageView;

public class RankAverageFragment_ViewBinding<T extends RankAverageFragment> implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  public T target;

  /**
   * Kept so unbind can remove the click listener from the rush-rank button.
   */
  private View view2131364203;

  public RankAverageFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup throws, with a message naming the field, when the id is missing or the
    // view has the wrong type, instead of leaving the field null.
    target.iv_ranking = finder.findRequiredViewAsType(source, R.id.iv_ranking, "field 'iv_ranking'", ImageView.class);
    target.tv_ranking = finder.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
    target.cir_head = finder.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
    target.cir_head_mask = finder.findRequiredViewAsType(source, R.id.cir_head_mask, "field 'cir_head_mask'", SVGAImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.ll_age = finder.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
    target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_age = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_value = finder.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    target.ll_rush_rank = finder.findRequiredViewAsType(source, R.id.ll_rush_rank, "field 'll_rush_rank'", LinearLayout.class);
    target.tv_user_disparity_text = finder.findRequiredViewAsType(source, R.id.tv_user_disparity_text, "field 'tv_user_disparity_text'", TextView.class);
    target.tv_user_disparity_value = finder.findRequiredViewAsType(source, R.id.tv_user_disparity_value, "field 'tv_user_disparity_value'", TextView.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.txt_devote = finder.findRequiredViewAsType(source, R.id.txt_devote, "field 'txt_devote'", TextView.class);
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
    view2131364203 = finder.findRequiredView(source, R.id.rb_user_rush_rank, "method 'onViewClick'");
    // The debouncing listener filters rapid repeated taps before forwarding to onViewClick, which
    // posts the "rush_rank" event.
    view2131364203.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because unbind nulls target at the end, a second call fails here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_ranking = null;
    target.tv_ranking = null;
    target.cir_head = null;
    target.cir_head_mask = null;
    target.nickname = null;
    target.ll_age = null;
    target.iv_sex = null;
    target.tv_age = null;
    target.tv_value = null;
    target.ll_rush_rank = null;
    target.tv_user_disparity_text = null;
    target.tv_user_disparity_value = null;
    target.tv_title = null;
    target.txt_devote = null;
    target.recycler_view = null;

    // The listener holds the final target, so detaching it drops the button's reference to the
    // fragment.
    view2131364203.setOnClickListener(null);
    view2131364203 = null;

    this.target = null;
  }
}
