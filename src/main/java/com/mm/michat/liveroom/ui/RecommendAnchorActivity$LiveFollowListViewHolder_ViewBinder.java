/*
 * Butter Knife view binder for the recommend screen's grid row holder: it passes target, finder
 * and source to LiveFollowListViewHolderUnbinder and returns that object as the Unbinder.
 */
package com.mm.michat.liveroom.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveFollowListViewHolderUnbinder;

public final class RecommendAnchorActivity$LiveFollowListViewHolder_ViewBinder implements ViewBinder<RecommendAnchorActivity.LiveFollowListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RecommendAnchorActivity.LiveFollowListViewHolder target,
      Object source) {
    return new LiveFollowListViewHolderUnbinder<>(target, finder, source);
  }
}
