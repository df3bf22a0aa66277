/*
 * Fills the fragment's view fields from the given source by id, with each view cast to its field's
 * type. The rush-rank button gets a debounced click listener that calls onViewClick. unbind undoes
 * this: it nulls every field and removes the listener. That is why the fragment checks
 * recycler_view for null before using it.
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
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.opensource.svgaplayer.SVGAImageView;

public class RankDialogAnchorFragment_ViewBinding<T extends RankDialogAnchorFragment> implements Unbinder {
  public T target;

  private View rbRushRankView;

  /**
   * Butter Knife's findRequired methods throw if an id is missing or has the wrong type. The
   * description string names the field in that error.
   */
  public RankDialogAnchorFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.iv_ranking = finder.findRequiredViewAsType(source, R.id.iv_ranking, "field 'iv_ranking'", ImageView.class);
    target.tv_ranking = finder.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
    target.cir_head = finder.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
    target.cir_headpho_mask = finder.findRequiredViewAsType(source, R.id.cir_headpho_mask, "field 'cir_headpho_mask'", SVGAImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.ll_age = finder.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
    target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_age = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_value = finder.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    target.ll_rush_rank = finder.findRequiredViewAsType(source, R.id.ll_rush_rank, "field 'll_rush_rank'", LinearLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.rb_rush_rank, "field 'rb_rush_rank' and method 'onViewClick'");
    target.rb_rush_rank = finder.castView(view, R.id.rb_rush_rank, "field 'rb_rush_rank'", RoundButton.class);
    // Kept separately so unbind can remove the click listener after the target's fields are
    // nulled.
    rbRushRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv_anchor_disparity_value = finder.findRequiredViewAsType(source, R.id.tv_anchor_disparity_value, "field 'tv_anchor_disparity_value'", TextView.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.txt_devote = finder.findRequiredViewAsType(source, R.id.txt_devote, "field 'txt_devote'", TextView.class);
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_ranking = null;
    target.tv_ranking = null;
    target.cir_head = null;
    target.cir_headpho_mask = null;
    target.nickname = null;
    target.ll_age = null;
    target.iv_sex = null;
    target.tv_age = null;
    target.tv_value = null;
    target.ll_rush_rank = null;
    target.rb_rush_rank = null;
    target.tv_anchor_disparity_value = null;
    target.tv_title = null;
    target.txt_devote = null;
    target.recycler_view = null;

    rbRushRankView.setOnClickListener(null);
    rbRushRankView = null;

    this.target = null;
  }
}
