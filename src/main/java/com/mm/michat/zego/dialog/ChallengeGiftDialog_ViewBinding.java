/*
 * Fills the content container and sure button fields of a ChallengeGiftDialog by id from the
 * source, failing if either is missing or of the wrong type. unbind nulls both fields, and a
 * second unbind throws because the target reference has been cleared.
 */
package com.mm.michat.zego.dialog;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class ChallengeGiftDialog_ViewBinding<T extends ChallengeGiftDialog> implements Unbinder {
  public T target;

  public ChallengeGiftDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ll_content = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.rb_sure = finder.findRequiredViewAsType(source, R.id.rb_sure, "field 'rb_sure'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_content = null;
    target.rb_sure = null;

    this.target = null;
  }
}
