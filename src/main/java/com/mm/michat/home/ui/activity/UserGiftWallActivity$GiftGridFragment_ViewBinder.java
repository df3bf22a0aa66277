/*
 * ButterKnife view binder for one gift grid page: bind builds a GiftGridFragmentUnbinder from the
 * target fragment, finder and source and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GiftGridFragmentUnbinder;

public final class UserGiftWallActivity$GiftGridFragment_ViewBinder implements ViewBinder<UserGiftWallActivity.GiftGridFragment> {
  @Override
  public Unbinder bind(Finder finder, UserGiftWallActivity.GiftGridFragment target, Object source) {
    return new GiftGridFragmentUnbinder<>(target, finder, source);
  }
}
