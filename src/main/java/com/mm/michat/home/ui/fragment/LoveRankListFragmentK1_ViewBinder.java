/*
 * Lets ButterKnife bind LoveRankListFragmentK1 by returning an unbinder built from the target
 * fragment, the finder and the source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LoveRankListFragmentK1Unbinder;

public final class LoveRankListFragmentK1_ViewBinder implements ViewBinder<LoveRankListFragmentK1> {
  @Override
  public Unbinder bind(Finder finder, LoveRankListFragmentK1 target, Object source) {
    return new LoveRankListFragmentK1Unbinder<>(target, finder, source);
  }
}
