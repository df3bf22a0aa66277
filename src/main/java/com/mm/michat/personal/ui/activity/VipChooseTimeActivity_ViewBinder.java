/*
 * Hands ButterKnife a VipChooseTimeActivityBinding built from the activity, the view finder and
 * the source object, and returns it as the activity's Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.VipChooseTimeActivityBinding;

public final class VipChooseTimeActivity_ViewBinder implements ViewBinder<VipChooseTimeActivity> {
  @Override
  public Unbinder bind(Finder finder, VipChooseTimeActivity target, Object source) {
    return new VipChooseTimeActivityBinding<>(target, finder, source);
  }
}
