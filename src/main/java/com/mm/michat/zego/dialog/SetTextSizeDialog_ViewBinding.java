/*
 * Binds the single seek bar of SetTextSizeDialog by id and sets it back to null on unbind. A
 * second unbind throws, because target is set to null after the first.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaygoo.widget.RangeSeekBar;
import com.mm.michat.R;

public class SetTextSizeDialog_ViewBinding<T extends SetTextSizeDialog> implements Unbinder {
  public T target;

  public SetTextSizeDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.sb_text_size = finder.findRequiredViewAsType(source, R.id.sb_text_size, "field 'sb_text_size'", RangeSeekBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sb_text_size = null;

    this.target = null;
  }
}
