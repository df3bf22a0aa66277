/*
 * Binds PlatformGiftFragment's views by passing the target, finder and source to a new unbinder,
 * which is returned so the views can be released later.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PlatformGiftFragmentUnbinder;

public final class PlatformGiftFragment_ViewBinder implements ViewBinder<PlatformGiftFragment> {
  @Override
  public Unbinder bind(Finder finder, PlatformGiftFragment target, Object source) {
    return new PlatformGiftFragmentUnbinder<>(target, finder, source);
  }
}
