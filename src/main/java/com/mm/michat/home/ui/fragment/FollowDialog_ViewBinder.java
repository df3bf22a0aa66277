/*
 * Butter Knife view binder for FollowDialog that builds an unbinder from target, finder and source
 * and returns it.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FollowDialogUnbinder;

public final class FollowDialog_ViewBinder implements ViewBinder<FollowDialog> {
  @Override
  public Unbinder bind(Finder finder, FollowDialog target, Object source) {
    return new FollowDialogUnbinder<>(target, finder, source);
  }
}
