/*
 * Gives ButterKnife the binder for RankListFragmentK1, building a RankListFragmentK1Binding whose
 * Unbinder the fragment releases in onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RankListFragmentK1Binding;

public final class RankListFragmentK1_ViewBinder implements ViewBinder<RankListFragmentK1> {
  @Override
  public Unbinder bind(Finder finder, RankListFragmentK1 target, Object source) {
    return new RankListFragmentK1Binding<>(target, finder, source);
  }
}
