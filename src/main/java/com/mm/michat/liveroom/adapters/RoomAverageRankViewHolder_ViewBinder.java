/*
 * ButterKnife entry point for RoomAverageRankViewHolder: bind passes the target, finder and source
 * to RoomAverageRankViewHolderBinder and returns that object as the Unbinder.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RoomAverageRankViewHolderBinder;

public final class RoomAverageRankViewHolder_ViewBinder implements ViewBinder<RoomAverageRankViewHolder> {
  @Override
  public Unbinder bind(
      Finder finder,
      RoomAverageRankViewHolder target,
      Object source) {
    return new RoomAverageRankViewHolderBinder<>(target, finder, source);
  }
}
