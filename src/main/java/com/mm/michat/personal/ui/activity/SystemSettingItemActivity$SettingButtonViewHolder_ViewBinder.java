/*
 * Connects ButterKnife view binding for the switch-row holder: bind hands the holder, the finder
 * and the view source to a new ButtonViewHolderUnbinder and returns that object as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ButtonViewHolderUnbinder;

public final class SystemSettingItemActivity$SettingButtonViewHolder_ViewBinder
        implements ViewBinder<SystemSettingItemActivity.SettingButtonViewHolder> {
    @Override
    public Unbinder bind(Finder finder, SystemSettingItemActivity.SettingButtonViewHolder target, Object source) {
        return new ButtonViewHolderUnbinder<>(target, finder, source);
    }
}
