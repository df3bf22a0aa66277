/*
 * Looks up RankDialog's tab indicator and pager by id in the source through the Finder, and stores
 * them in the target's public fields.
 */
package com.mm.michat.zego.dialog;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class RankDialog_ViewBinding<T extends RankDialog> implements Unbinder {
  public T target;

  public RankDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup fails with an exception when the id is missing or the view has another
    // type.
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", ScrollIndicatorView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind clears the fields once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.magic_indicator = null;
    target.viewPager = null;

    this.target = null;
  }
}
