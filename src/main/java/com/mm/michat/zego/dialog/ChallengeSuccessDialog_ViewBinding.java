/*
 * Fills the stage label and close icon fields of a ChallengeSuccessDialog by id from the source,
 * failing if either is missing or of the wrong type. unbind nulls both fields, and a second unbind
 * throws because the target reference has been cleared.
 */
package com.mm.michat.zego.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class ChallengeSuccessDialog_ViewBinding<T extends ChallengeSuccessDialog> implements Unbinder {
  public T target;

  public ChallengeSuccessDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_checkpoint = finder.findRequiredViewAsType(source, R.id.tv_checkpoint, "field 'tv_checkpoint'", TextView.class);
    target.iv_close = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_checkpoint = null;
    target.iv_close = null;

    this.target = null;
  }
}
