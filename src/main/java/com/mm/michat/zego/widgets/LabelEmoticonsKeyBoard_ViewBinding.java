/*
 * Fills the four @BindView fields of a LabelEmoticonsKeyBoard by id lookup through the Finder and
 * requires each view to exist with the stated type. unbind clears the same fields again.
 */
package com.mm.michat.zego.widgets;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class LabelEmoticonsKeyBoard_ViewBinding<T extends LabelEmoticonsKeyBoard> implements Unbinder {
  public T target;

  public LabelEmoticonsKeyBoard_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // If an id is missing from source, the lookup fails with the quoted field name in its message.
    target.ll_content = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.rl_et_label = finder.findRequiredViewAsType(source, R.id.rl_et_label, "field 'rl_et_label'", RelativeLayout.class);
    target.et_label = finder.findRequiredViewAsType(source, R.id.et_label, "field 'et_label'", EditText.class);
    target.iv_finish_label = finder.findRequiredViewAsType(source, R.id.iv_finish_label, "field 'iv_finish_label'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null below once the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_content = null;
    target.rl_et_label = null;
    target.et_label = null;
    target.iv_finish_label = null;

    this.target = null;
  }
}
