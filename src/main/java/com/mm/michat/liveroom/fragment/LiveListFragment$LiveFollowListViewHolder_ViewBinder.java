/*
 * Implements the ButterKnife ViewBinder for LiveListFragment.LiveFollowListViewHolder. bind passes
 * the target holder, finder and source to LiveFollowListViewHolderUnbinder and returns that object
 * as the Unbinder.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveFollowListViewHolderUnbinder;

public final class LiveListFragment$LiveFollowListViewHolder_ViewBinder implements ViewBinder<LiveListFragment.LiveFollowListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LiveListFragment.LiveFollowListViewHolder target, Object source) {
    return new LiveFollowListViewHolderUnbinder<>(target, finder, source);
  }
}
