/*
 * Implements the ButterKnife ViewBinder for LiveListFragment.LiveListInfoViewHolder. bind passes
 * the target holder, finder and source to LiveListInfoViewHolderUnbinder and returns that object
 * as the Unbinder.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveListInfoViewHolderUnbinder;

public final class LiveListFragment$LiveListInfoViewHolder_ViewBinder implements ViewBinder<LiveListFragment.LiveListInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LiveListFragment.LiveListInfoViewHolder target, Object source) {
    return new LiveListInfoViewHolderUnbinder<>(target, finder, source);
  }
}
