/*
 * ButterKnife view binder for ChooseMoneyViewHolder: bind passes target, finder and source to
 * ChooseMoneyViewHolderBinding and returns that object as the Unbinder.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ChooseMoneyViewHolderBinding;

public final class ChooseMoneyViewHolder_ViewBinder implements ViewBinder<ChooseMoneyViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ChooseMoneyViewHolder target, Object source) {
    return new ChooseMoneyViewHolderBinding<>(target, finder, source);
  }
}
