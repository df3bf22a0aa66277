/*
 * Implements ButterKnife's ViewBinder for the honors row holder by passing target, finder and
 * source to HonorsViewHolderBinding and returning that object as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HonorsViewHolderBinding;

public final class UserInfoItemFragment$HonorsViewHolder_ViewBinder implements ViewBinder<UserInfoItemFragment.HonorsViewHolder> {
    @Override
    public Unbinder bind(Finder finder, UserInfoItemFragment.HonorsViewHolder target, Object source) {
        return new HonorsViewHolderBinding<>(target, finder, source);
    }
}
