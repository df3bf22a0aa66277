/*
 * Binds views for LiveFollowListFragment: each bind call creates a LiveFollowListFragmentUnbinder
 * from the target, finder and source and returns it.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveFollowListFragmentUnbinder;

public final class LiveFollowListFragment_ViewBinder implements ViewBinder<LiveFollowListFragment> {
  @Override
  public Unbinder bind(Finder finder, LiveFollowListFragment target, Object source) {
    return new LiveFollowListFragmentUnbinder<>(target, finder, source);
  }
}
