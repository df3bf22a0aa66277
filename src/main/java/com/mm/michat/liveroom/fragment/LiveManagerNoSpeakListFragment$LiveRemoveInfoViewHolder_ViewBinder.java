/*
 * Binds views for the no-speak list's row holder: each bind call creates a
 * LiveRemoveInfoViewHolderUnbinder from the holder, finder and source object, and returns it as
 * the Unbinder.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveRemoveInfoViewHolderUnbinder;

public final class LiveManagerNoSpeakListFragment$LiveRemoveInfoViewHolder_ViewBinder implements ViewBinder<LiveManagerNoSpeakListFragment.LiveRemoveInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LiveManagerNoSpeakListFragment.LiveRemoveInfoViewHolder target, Object source) {
    return new LiveRemoveInfoViewHolderUnbinder<>(target, finder, source);
  }
}
