/*
 * Butter Knife view binder for the gift grid's view holder: bind hands the holder, the finder and
 * the source view to a new unbinder and returns that unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherGiftsViewHolderUnbinder;

public final class ExclusiveGiftFragment$OtherGiftsViewHolder_ViewBinder implements ViewBinder<ExclusiveGiftFragment.OtherGiftsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ExclusiveGiftFragment.OtherGiftsViewHolder target,
      Object source) {
    return new OtherGiftsViewHolderUnbinder<>(target, finder, source);
  }
}
