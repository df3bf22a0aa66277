/*
 * ButterKnife view binder for GuardPeopleOutLineViewHolder: bind passes target, finder and source
 * to GuardPeopleOutLineViewHolderBinding and returns that object as the Unbinder for this holder.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GuardPeopleOutLineViewHolderBinding;

public final class GuardPeopleOutLineViewHolder_ViewBinder implements ViewBinder<GuardPeopleOutLineViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GuardPeopleOutLineViewHolder target, Object source) {
    return new GuardPeopleOutLineViewHolderBinding<>(target, finder, source);
  }
}
