/*
 * Binds the views of a PlatformGiftFragment gift item holder by handing the target, finder and
 * source to an unbinder object, which is returned for later release.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherGiftsViewHolderUnbinder;

public final class PlatformGiftFragment$OtherGiftsViewHolder_ViewBinder implements ViewBinder<PlatformGiftFragment.OtherGiftsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PlatformGiftFragment.OtherGiftsViewHolder target, Object source) {
    return new OtherGiftsViewHolderUnbinder<>(target, finder, source);
  }
}
