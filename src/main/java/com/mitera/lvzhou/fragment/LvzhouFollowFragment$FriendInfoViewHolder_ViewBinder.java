/*
 * Supplies the ButterKnife binder for the fragment's FriendInfoViewHolder; bind ignores its
 * arguments itself and returns a ViewHolderUnbinder built from the target, finder and source.
 */
package com.mitera.lvzhou.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ViewHolderUnbinder;

public final class LvzhouFollowFragment$FriendInfoViewHolder_ViewBinder implements ViewBinder<LvzhouFollowFragment.FriendInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, final LvzhouFollowFragment.FriendInfoViewHolder target, Object source) {
    return new ViewHolderUnbinder<>(target, finder, source);
  }
}
