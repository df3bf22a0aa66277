/*
 * Binds a HonorsViewHolder for ButterKnife: bind passes the target holder, the finder and the
 * source to a new HonorsViewHolderUnbinder and returns that as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HonorsViewHolderUnbinder;

public final class OtherUserInfoFormiliao$HonorsViewHolder_ViewBinder implements ViewBinder<OtherUserInfoFormiliao.HonorsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoFormiliao.HonorsViewHolder target, Object source) {
    return new HonorsViewHolderUnbinder<>(target, finder, source);
  }
}
