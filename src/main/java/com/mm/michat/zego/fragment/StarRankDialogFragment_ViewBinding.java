/*
 * Looks up each @BindView field of StarRankDialogFragment by its id when constructed and sets
 * every one back to null on unbind, after which this binding instance cannot be unbound again.
 */
package com.mm.michat.zego.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class StarRankDialogFragment_ViewBinding<T extends StarRankDialogFragment> implements Unbinder {
    public T target;

    public StarRankDialogFragment_ViewBinding(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws, naming the field, if the id is missing from source or the
      // view has another type, so every field is non-null once the constructor returns.
      target.iv_ranking = finder.findRequiredViewAsType(source, R.id.iv_ranking, "field 'iv_ranking'", ImageView.class);
      target.tv_ranking = finder.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
      target.cir_head = finder.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
      target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
      target.ll_age = finder.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
      target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
      target.tv_age = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
      target.tv_value = finder.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
      target.rb_rush_rank = finder.findRequiredViewAsType(source, R.id.rb_rush_rank, "field 'rb_rush_rank'", RoundButton.class);
      target.txt_devote = finder.findRequiredViewAsType(source, R.id.txt_devote, "field 'txt_devote'", TextView.class);
      target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws here, because the first call clears target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iv_ranking = null;
      target.tv_ranking = null;
      target.cir_head = null;
      target.nickname = null;
      target.ll_age = null;
      target.iv_sex = null;
      target.tv_age = null;
      target.tv_value = null;
      target.rb_rush_rank = null;
      target.txt_devote = null;
      target.recycler_view = null;

      // Clearing target last is what lets a repeated unbind be detected by the check above.
      this.target = null;
    }
  }
