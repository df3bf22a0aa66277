/*
 * Fills PropBagDialog's iv_gif, tv_gif and tv_describe fields from the source and sends debounced
 * rb_sure clicks to onViewClick. unbind clears the fields and the listener and may run only once.
 */
package com.mm.michat.zego.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class PropBagDialog_ViewBinding<T extends PropBagDialog> implements Unbinder {
  public T target;

  /**
   * Kept so that unbind can detach the rb_sure listener.
   */
  private View view2131364195;

  public PropBagDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.iv_gif = finder.findRequiredViewAsType(source, R.id.iv_gif, "field 'iv_gif'", ImageView.class);
    target.tv_gif = finder.findRequiredViewAsType(source, R.id.tv_gif, "field 'tv_gif'", TextView.class);
    target.tv_describe = finder.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
    view2131364195 = finder.findRequiredView(source, R.id.rb_sure, "method 'onViewClick'");
    // Debouncing means a quick double tap reaches onViewClick once, so the request is sent once
    // per burst.
    view2131364195.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_gif = null;
    target.tv_gif = null;
    target.tv_describe = null;

    // Removing the listener drops the view's path back to the dialog through the anonymous class.
    view2131364195.setOnClickListener(null);
    view2131364195 = null;

    this.target = null;
  }
}
