/*
 * Hooks SettingListViewHolder into ButterKnife: bind passes target, finder and source to a
 * SettingListViewHolderBinding and returns it as the Unbinder.
 */
package com.mm.michat.personal.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SettingListViewHolderBinding;

public final class SettingListViewHolder_ViewBinder implements ViewBinder<SettingListViewHolder> {
    @Override
    public Unbinder bind(Finder finder, SettingListViewHolder target, Object source) {
        return new SettingListViewHolderBinding<>(target, finder, source);
    }
}
