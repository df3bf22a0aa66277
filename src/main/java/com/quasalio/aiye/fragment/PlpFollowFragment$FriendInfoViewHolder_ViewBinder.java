/*
 * Butter Knife binder for FriendInfoViewHolder: bind hands the target, finder and source to
 * FriendInfoViewHolderUnbinder and returns it as the Unbinder.
 */
package com.quasalio.aiye.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FriendInfoViewHolderUnbinder;

public final class PlpFollowFragment$FriendInfoViewHolder_ViewBinder implements ViewBinder<PlpFollowFragment.FriendInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PlpFollowFragment.FriendInfoViewHolder target, Object source) {
    return new FriendInfoViewHolderUnbinder<>(target, finder, source);
  }
}
