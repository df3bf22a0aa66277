/*
 * Creates the ButterKnife binding for FriendInfoViewHolder by passing the holder, finder and
 * source to a ViewHolderBinding, which is returned as the Unbinder.
 */
package com.mm.michat.common.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ViewHolderBinding;

public final class FriendInfoViewHolder_ViewBinder implements ViewBinder<FriendInfoViewHolder> {
    @Override
    public Unbinder bind(Finder finder, FriendInfoViewHolder target, Object source) {
        return new ViewHolderBinding<>(target, finder, source);
    }
}
