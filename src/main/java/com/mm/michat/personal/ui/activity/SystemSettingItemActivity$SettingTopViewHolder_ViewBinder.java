/*
 * Connects ButterKnife view binding for the header-row holder: bind hands the holder, the finder
 * and the view source to a new TopViewHolderUnbinder and returns that object as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.TopViewHolderUnbinder;

public final class SystemSettingItemActivity$SettingTopViewHolder_ViewBinder
        implements ViewBinder<SystemSettingItemActivity.SettingTopViewHolder> {
    @Override
    public Unbinder bind(Finder finder, SystemSettingItemActivity.SettingTopViewHolder target, Object source) {
        return new TopViewHolderUnbinder<>(target, finder, source);
    }
}
