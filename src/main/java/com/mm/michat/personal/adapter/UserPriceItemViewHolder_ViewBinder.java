/*
 * Hooks UserPriceItemViewHolder into ButterKnife: bind passes target, finder and source to a
 * UserPriceItemViewHolderBinding and returns it as the Unbinder.
 */
package com.mm.michat.personal.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.UserPriceItemViewHolderBinding;

public final class UserPriceItemViewHolder_ViewBinder implements ViewBinder<UserPriceItemViewHolder> {
    @Override
    public Unbinder bind(Finder finder, UserPriceItemViewHolder target, Object source) {
        return new UserPriceItemViewHolderBinding<>(target, finder, source);
    }
}
