/*
 * Connects ButterKnife view binding for the link-row holder: bind hands the holder, the finder and
 * the view source to a new PageViewHolderUnbinder and returns that object as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PageViewHolderUnbinder;

public final class SystemSettingItemActivity$SettingPageViewHolder_ViewBinder
        implements ViewBinder<SystemSettingItemActivity.SettingPageViewHolder> {
    @Override
    public Unbinder bind(Finder finder, SystemSettingItemActivity.SettingPageViewHolder target, Object source) {
        return new PageViewHolderUnbinder<>(target, finder, source);
    }
}
