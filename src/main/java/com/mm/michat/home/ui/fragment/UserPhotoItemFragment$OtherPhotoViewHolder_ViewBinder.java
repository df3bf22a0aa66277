/*
 * Implements ButterKnife's ViewBinder for the photo grid cell holder by passing target, finder and
 * source to OtherPhotoViewHolderBinding and returning that object as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherPhotoViewHolderBinding;

public final class UserPhotoItemFragment$OtherPhotoViewHolder_ViewBinder implements ViewBinder<UserPhotoItemFragment.OtherPhotoViewHolder> {
    @Override
    public Unbinder bind(Finder finder, UserPhotoItemFragment.OtherPhotoViewHolder target, Object source) {
        return new OtherPhotoViewHolderBinding<>(target, finder, source);
    }
}
