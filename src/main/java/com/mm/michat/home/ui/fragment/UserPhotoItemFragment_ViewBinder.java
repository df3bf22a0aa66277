/*
 * Implements ButterKnife's ViewBinder for UserPhotoItemFragment by passing target, finder and
 * source to UserPhotoItemFragmentBinding and returning it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.UserPhotoItemFragmentBinding;

public final class UserPhotoItemFragment_ViewBinder implements ViewBinder<UserPhotoItemFragment> {
    @Override
    public Unbinder bind(Finder finder, UserPhotoItemFragment target, Object source) {
        return new UserPhotoItemFragmentBinding<>(target, finder, source);
    }
}
