/*
 * Creates the RankContentFragment_ViewBinding that binds a RankContentFragment's views for
 * ButterKnife and later unbinds them.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RankContentFragment_ViewBinder implements ViewBinder<RankContentFragment> {
  @Override
  public Unbinder bind(Finder finder, RankContentFragment target, Object source) {
    return new RankContentFragment_ViewBinding<>(target, finder, source);
  }
}
