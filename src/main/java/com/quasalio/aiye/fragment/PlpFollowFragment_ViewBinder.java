/*
 * Butter Knife binder for the fragment: bind returns a PlpFollowFragmentUnbinder built from the
 * target, finder and source.
 */
package com.quasalio.aiye.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PlpFollowFragmentUnbinder;

public final class PlpFollowFragment_ViewBinder implements ViewBinder<PlpFollowFragment> {
  @Override
  public Unbinder bind(Finder finder, PlpFollowFragment target, Object source) {
    return new PlpFollowFragmentUnbinder<>(target, finder, source);
  }
}
