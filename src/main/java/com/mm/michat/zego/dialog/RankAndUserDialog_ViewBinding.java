/*
 * Fills RankAndUserDialog's magic_indicator and viewPager fields from the source; binding fails at
 * once if either id is missing. There are no click bindings, so unbind only nulls the two fields
 * and the target.
 */
package com.mm.michat.zego.dialog;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.magicindicator.MagicIndicator;
import com.mm.michat.R;

public class RankAndUserDialog_ViewBinding<T extends RankAndUserDialog> implements Unbinder {
  public T target;

  public RankAndUserDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.magic_indicator = null;
    target.viewPager = null;

    this.target = null;
  }
}
