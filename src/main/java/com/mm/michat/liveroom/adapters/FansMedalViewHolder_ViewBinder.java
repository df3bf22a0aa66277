/*
 * ButterKnife view binder for FansMedalViewHolder: bind passes target, finder and source to
 * FansMedalViewHolderBinding and returns that object as the Unbinder.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FansMedalViewHolderBinding;

public final class FansMedalViewHolder_ViewBinder implements ViewBinder<FansMedalViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FansMedalViewHolder target, Object source) {
    return new FansMedalViewHolderBinding<>(target, finder, source);
  }
}
