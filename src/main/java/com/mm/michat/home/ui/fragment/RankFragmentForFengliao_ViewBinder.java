/*
 * Gives ButterKnife the binder for RankFragmentForFengliao, building a
 * RankFragmentForFengliaoBinding whose Unbinder the fragment keeps and releases.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RankFragmentForFengliaoBinding;

public final class RankFragmentForFengliao_ViewBinder implements ViewBinder<RankFragmentForFengliao> {
  @Override
  public Unbinder bind(Finder finder, RankFragmentForFengliao target, Object source) {
    return new RankFragmentForFengliaoBinding<>(target, finder, source);
  }
}
