/*
 * ButterKnife view binder for the gift contribution dialog, returning the unbinder that ties that
 * fragment's annotated views to the given source.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GiftWallSmallHeadUnbinder;

public final class FragmentforUserGiftWallSmallHead_ViewBinder implements ViewBinder<FragmentforUserGiftWallSmallHead> {
  @Override
  public Unbinder bind(Finder finder, FragmentforUserGiftWallSmallHead target, Object source) {
    return new GiftWallSmallHeadUnbinder<>(target, finder, source);
  }
}
