/*
 * Copies three views of a FansMedalActivity (confirm button, name field and list) from the source
 * into its fields, and unbind clears them again.
 */
package com.mm.michat.zego.ui;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class FansMedalActivity_ViewBinding<T extends FansMedalActivity> implements Unbinder {
  public T target;

  public FansMedalActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has another view type, so the layout
    // must keep all three ids.
    target.rb_sure = finder.findRequiredViewAsType(source, R.id.rb_sure, "field 'rb_sure'", RoundButton.class);
    target.et_fans_name = finder.findRequiredViewAsType(source, R.id.et_fans_name, "field 'et_fans_name'", EditText.class);
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind throws here; each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rb_sure = null;
    target.et_fans_name = null;
    target.recycler_view = null;

    this.target = null;
  }
}
