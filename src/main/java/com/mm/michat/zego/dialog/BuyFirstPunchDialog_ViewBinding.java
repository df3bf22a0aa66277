/*
 * Looks up the dialog's item container and confirm button by id and assigns them to its public
 * fields. unbind clears them and drops the target.
 */
package com.mm.michat.zego.dialog;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class BuyFirstPunchDialog_ViewBinding<T extends BuyFirstPunchDialog> implements Unbinder {
  public T target;

  public BuyFirstPunchDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A missing view or a view of the wrong type makes findRequiredViewAsType fail and name the
    // field.
    target.ll_content = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.rb_sure = finder.findRequiredViewAsType(source, R.id.rb_sure, "field 'rb_sure'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_content = null;
    target.rb_sure = null;

    this.target = null;
  }
}
