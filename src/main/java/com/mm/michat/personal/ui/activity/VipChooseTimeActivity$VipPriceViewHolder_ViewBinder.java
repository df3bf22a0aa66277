/*
 * Hands ButterKnife a VipPriceViewHolderBinding built from the target price holder, the view
 * finder and the source object, and returns it as that holder's Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.VipPriceViewHolderBinding;

public final class VipChooseTimeActivity$VipPriceViewHolder_ViewBinder implements ViewBinder<VipChooseTimeActivity.VipPriceViewHolder> {
  @Override
  public Unbinder bind(Finder finder, VipChooseTimeActivity.VipPriceViewHolder target,
      Object source) {
    return new VipPriceViewHolderBinding<>(target, finder, source);
  }
}
