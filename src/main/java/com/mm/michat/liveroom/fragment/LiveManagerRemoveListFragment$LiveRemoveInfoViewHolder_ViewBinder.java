/*
 * Supplies ButterKnife's binder for LiveRemoveInfoViewHolder rows, returning a
 * LiveRemoveInfoViewHolderUnbinder built from the target, finder and source as that binding's
 * Unbinder.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveRemoveInfoViewHolderUnbinder;

public final class LiveManagerRemoveListFragment$LiveRemoveInfoViewHolder_ViewBinder implements ViewBinder<LiveManagerRemoveListFragment.LiveRemoveInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LiveManagerRemoveListFragment.LiveRemoveInfoViewHolder target,
      Object source) {
    return new LiveRemoveInfoViewHolderUnbinder(target, finder, source);
  }
}
