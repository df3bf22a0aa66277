/*
 * Binds views for LiveListFragment: each call builds a LiveListFragmentUnbinder from the target,
 * finder and source and hands it back as the Unbinder.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveListFragmentUnbinder;

public final class LiveListFragment_ViewBinder implements ViewBinder<LiveListFragment> {
  @Override
  public Unbinder bind(Finder finder, LiveListFragment target, Object source) {
    return new LiveListFragmentUnbinder<>(target, finder, source);
  }
}
