/*
 * Butter Knife binder for RankAverageFragment: each bind call creates a new
 * RankAverageFragment_ViewBinding, which does the view lookups and serves as the returned
 * Unbinder.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RankAverageFragment_ViewBinder implements ViewBinder<RankAverageFragment> {
  @Override public Unbinder bind(Finder finder, RankAverageFragment target, Object source) {
    return new RankAverageFragment_ViewBinding<>(target, finder, source);
  }
}
