/*
 * Implements ButterKnife's ViewBinder for UserInfoItemFragment by passing target, finder and
 * source to UserInfoItemFragmentBinding and returning it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.UserInfoItemFragmentBinding;

public final class UserInfoItemFragment_ViewBinder implements ViewBinder<UserInfoItemFragment> {
    @Override
    public Unbinder bind(Finder finder, UserInfoItemFragment target, Object source) {
        return new UserInfoItemFragmentBinding<>(target, finder, source);
    }
}
