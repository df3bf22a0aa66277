/*
 * ButterKnife view binder for GivingGifViewHolder: bind passes target, finder and source to
 * GivingGifViewHolderBinding and returns that object as the Unbinder.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GivingGifViewHolderBinding;

public final class GivingGifViewHolder_ViewBinder implements ViewBinder<GivingGifViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GivingGifViewHolder target, Object source) {
    return new GivingGifViewHolderBinding<>(target, finder, source);
  }
}
