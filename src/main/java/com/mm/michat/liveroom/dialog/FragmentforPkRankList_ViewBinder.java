/*
 * Gives ButterKnife the binder for FragmentforPkRankList: bind returns a
 * FragmentforPkRankListBinding made from the target, finder and source as its Unbinder.
 */
package com.mm.michat.liveroom.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FragmentforPkRankListBinding;

public final class FragmentforPkRankList_ViewBinder implements ViewBinder<FragmentforPkRankList> {
  @Override
  public Unbinder bind(Finder finder, FragmentforPkRankList target, Object source) {
    return new FragmentforPkRankListBinding<>(target, finder, source);
  }
}
