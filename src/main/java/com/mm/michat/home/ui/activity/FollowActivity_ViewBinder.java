/*
 * Supplies Butterknife's ViewBinder for FollowActivity: each bind call returns a new
 * FollowActivityUnbinder made from the target activity, finder and source.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FollowActivityUnbinder;

public final class FollowActivity_ViewBinder implements ViewBinder<FollowActivity> {
  @Override
  public Unbinder bind(Finder finder, FollowActivity target, Object source) {
    return new FollowActivityUnbinder<>(target, finder, source);
  }
}
