/*
 * Gives ButterKnife the binder for FragmentforPkRankListSubPage: bind wraps the target, finder and
 * source in a FragmentforPkRankListSubPageBinding, which serves as the returned Unbinder.
 */
package com.mm.michat.liveroom.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FragmentforPkRankListSubPageBinding;

public final class FragmentforPkRankListSubPage_ViewBinder implements ViewBinder<FragmentforPkRankListSubPage> {
  @Override
  public Unbinder bind(Finder finder, FragmentforPkRankListSubPage target, Object source) {
    return new FragmentforPkRankListSubPageBinding<>(target, finder, source);
  }
}
