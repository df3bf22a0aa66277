/*
 * Builds the ButterKnife binding for a FollowerActivity.FriendInfoViewHolder by constructing a
 * FriendInfoViewHolderUnbinder2 from the target, finder and source, and returns it as the
 * Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FriendInfoViewHolderUnbinder2;

public final class FollowerActivity$FriendInfoViewHolder_ViewBinder implements ViewBinder<com.mm.michat.home.ui.activity.FollowerActivity.FriendInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, com.mm.michat.home.ui.activity.FollowerActivity.FriendInfoViewHolder target, Object source) {
    return new FriendInfoViewHolderUnbinder2<>(target, finder, source);
  }
}
