/*
 * ButterKnife view binder for the gift ranking row holder, returning the unbinder created for that
 * holder and its source.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GiftWallRankListUnbinder;

public final class GiftWallRankListAdapter_ViewBinder implements ViewBinder<GiftWallRankListAdapter> {
  @Override
  public Unbinder bind(Finder finder, GiftWallRankListAdapter target, Object source) {
    return new GiftWallRankListUnbinder<>(target, finder, source);
  }
}
