/*
 * Binds a GiftsViewHolder for ButterKnife: bind passes the target holder, the finder and the
 * source to a new GiftsViewHolderUnbinder and returns that as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GiftsViewHolderUnbinder;

public final class OtherUserInfoFormiliao$GiftsViewHolder_ViewBinder implements ViewBinder<OtherUserInfoFormiliao.GiftsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoFormiliao.GiftsViewHolder target, Object source) {
    return new GiftsViewHolderUnbinder<>(target, finder, source);
  }
}
