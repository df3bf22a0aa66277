/*
 * Fills the four @BindView fields of MountsFragment by looking up each id in source through the
 * Finder, and nulls them again on unbind. findRequiredViewAsType receives the field name to use in
 * its error when a view is missing or of the wrong type.
 */
package com.mm.michat.zego.fragment;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class MountsFragment_ViewBinding<T extends MountsFragment> implements Unbinder {
  public T target;

  public MountsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
    target.rl_jifen = finder.findRequiredViewAsType(source, R.id.rl_jifen, "field 'rl_jifen'", RelativeLayout.class);
    target.tv_jifen = finder.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tv_jifen'", TextView.class);
    target.tv_jifen_name = finder.findRequiredViewAsType(source, R.id.tv_jifen_name, "field 'tv_jifen_name'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding is allowed once; after that, target is null and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler_view = null;
    target.rl_jifen = null;
    target.tv_jifen = null;
    target.tv_jifen_name = null;

    this.target = null;
  }
}
