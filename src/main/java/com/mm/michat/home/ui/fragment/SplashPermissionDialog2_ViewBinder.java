/*
 * Supplies the ButterKnife ViewBinder for SplashPermissionDialog2, which returns a
 * SplashPermissionDialog2Unbinder built from the target, finder and source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SplashPermissionDialog2Unbinder;

public final class SplashPermissionDialog2_ViewBinder implements ViewBinder<SplashPermissionDialog2> {
  @Override
  public Unbinder bind(Finder finder, SplashPermissionDialog2 target, Object source) {
    return new SplashPermissionDialog2Unbinder<>(target, finder, source);
  }
}
