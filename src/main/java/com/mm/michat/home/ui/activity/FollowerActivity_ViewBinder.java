/*
 * Builds the ButterKnife binding for FollowerActivity by constructing a FollowerActivityUnbinder
 * from the activity, finder and source, and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FollowerActivityUnbinder;

public final class FollowerActivity_ViewBinder implements ViewBinder<com.mm.michat.home.ui.activity.FollowerActivity> {
  @Override
  public Unbinder bind(Finder finder, com.mm.michat.home.ui.activity.FollowerActivity target, Object source) {
    return new FollowerActivityUnbinder<>(target, finder, source);
  }
}
