/*
 * ButterKnife view binder for GuardPeopleOnLineViewHolder: bind passes target, finder and source
 * to GuardPeopleOnLineViewHolderBinding and returns that object as the Unbinder.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GuardPeopleOnLineViewHolderBinding;

public final class GuardPeopleOnLineViewHolder_ViewBinder implements ViewBinder<GuardPeopleOnLineViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GuardPeopleOnLineViewHolder target, Object source) {
    return new GuardPeopleOnLineViewHolderBinding<>(target, finder, source);
  }
}
