/*
 * Supplies Butterknife's ViewBinder for FollowActivity's FriendInfoViewHolder: each bind call
 * wraps the holder, finder and source in a new FriendInfoViewHolderUnbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FriendInfoViewHolderUnbinder;

public final class FollowActivity$FriendInfoViewHolder_ViewBinder implements ViewBinder<FollowActivity.FriendInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FollowActivity.FriendInfoViewHolder target, Object source) {
    return new FriendInfoViewHolderUnbinder<>(target, finder, source);
  }
}
