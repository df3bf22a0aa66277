/*
 * Supplies the ButterKnife ViewBinder for SplashPermissionDialog, which returns a
 * SplashPermissionDialogUnbinder built from the target, finder and source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SplashPermissionDialogUnbinder;

public final class SplashPermissionDialog_ViewBinder implements ViewBinder<SplashPermissionDialog> {
  @Override
  public Unbinder bind(Finder finder, SplashPermissionDialog target, Object source) {
    return new SplashPermissionDialogUnbinder<>(target, finder, source);
  }
}
