/*
 * Connects ButterKnife binding for the activity: bind hands the activity, the finder and the view
 * source to a new ActivityUnbinder and returns it.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ActivityUnbinder;

public final class SystemSettingItemActivity_ViewBinder implements ViewBinder<SystemSettingItemActivity> {
    @Override
    public Unbinder bind(Finder finder, SystemSettingItemActivity target, Object source) {
        return new ActivityUnbinder<>(target, finder, source);
    }
}
