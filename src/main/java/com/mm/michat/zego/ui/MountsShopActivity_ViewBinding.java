/*
 * Wires MountsShopActivity's recycler list, SVGA animation view and rb_mine button to the target's
 * fields, and routes rb_mine clicks to onViewClick. The constructor binds the views. unbind()
 * clears them and is good for one call only.
 */
package com.mm.michat.zego.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.opensource.svgaplayer.SVGAImageView;

public class MountsShopActivity_ViewBinding<T extends MountsShopActivity> implements Unbinder {
  public T target;

  private View rbMineView;

  public MountsShopActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.recycler_view =
        finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);

    target.iv_svg = finder.findRequiredViewAsType(source, R.id.iv_svg, "field 'iv_svg'", SVGAImageView.class);

    // One lookup serves both the rb_mine field and its click handler. The view is kept in
    // rbMineView so unbind can detach the listener later.
    View view = finder.findRequiredView(source, R.id.rb_mine, "field 'rb_mine' and method 'onViewClick'");
    target.rb_mine = finder.castView(view, R.id.rb_mine, "field 'rb_mine'", RoundButton.class);
    rbMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });

  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");

    target.recycler_view = null;

    target.iv_svg = null;

    target.rb_mine = null;

    // The listener is removed before the reference is dropped, so the button no longer calls into
    // a released activity.
    rbMineView.setOnClickListener(null);
    rbMineView = null;

    this.target = null;
  }
}
