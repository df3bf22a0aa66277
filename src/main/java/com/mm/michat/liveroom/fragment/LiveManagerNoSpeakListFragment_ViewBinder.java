/*
 * Binds views for LiveManagerNoSpeakListFragment: each call builds a
 * LiveManagerNoSpeakListFragmentUnbinder from the target, finder and source object, and returns it
 * as the Unbinder.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveManagerNoSpeakListFragmentUnbinder;

public final class LiveManagerNoSpeakListFragment_ViewBinder implements ViewBinder<LiveManagerNoSpeakListFragment> {
  @Override
  public Unbinder bind(Finder finder, LiveManagerNoSpeakListFragment target, Object source) {
    return new LiveManagerNoSpeakListFragmentUnbinder<>(target, finder, source);
  }
}
