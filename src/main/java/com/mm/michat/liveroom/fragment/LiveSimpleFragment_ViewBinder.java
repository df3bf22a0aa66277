/*
 * Supplies ButterKnife's binder for LiveSimpleFragment, returning a LiveSimpleFragmentUnbinder
 * built from the target, finder and source.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveSimpleFragmentUnbinder;

public final class LiveSimpleFragment_ViewBinder implements ViewBinder<LiveSimpleFragment> {
  @Override
  public Unbinder bind(Finder finder, LiveSimpleFragment target, Object source) {
    return new LiveSimpleFragmentUnbinder(target, finder, source);
  }
}
