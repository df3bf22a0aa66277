/*
 * Butter Knife binder for UserTrendItemFragment: bind passes target, finder and source to a new
 * UserTrendItemFragmentBinding and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.UserTrendItemFragmentBinding;

public final class UserTrendItemFragment_ViewBinder implements ViewBinder<UserTrendItemFragment> {
  @Override
  public Unbinder bind(Finder finder, UserTrendItemFragment target, Object source) {
    return new UserTrendItemFragmentBinding<>(target, finder, source);
  }
}
