/*
 * ButterKnife view binder for HourUserMountViewHolder: bind passes target, finder and source to
 * HourUserMountViewHolderBinding and returns that object as the Unbinder.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HourUserMountViewHolderBinding;

public final class HourUserMountViewHolder_ViewBinder implements ViewBinder<HourUserMountViewHolder> {
  @Override
  public Unbinder bind(Finder finder, HourUserMountViewHolder target, Object source) {
    return new HourUserMountViewHolderBinding<>(target, finder, source);
  }
}
