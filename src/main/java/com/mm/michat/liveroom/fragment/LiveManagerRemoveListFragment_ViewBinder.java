/*
 * Supplies ButterKnife's binder for LiveManagerRemoveListFragment, returning a
 * LiveManagerRemoveListFragmentUnbinder built from the target, finder and source.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveManagerRemoveListFragmentUnbinder;

public final class LiveManagerRemoveListFragment_ViewBinder implements ViewBinder<LiveManagerRemoveListFragment> {
  @Override
  public Unbinder bind(Finder finder, LiveManagerRemoveListFragment target, Object source) {
    return new LiveManagerRemoveListFragmentUnbinder(target, finder, source);
  }
}
