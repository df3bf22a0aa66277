/*
 * ButterKnife binder for AddShortVideoActivity: bind gives the target, finder and source to an
 * ActivityUnbinder and returns it as the Unbinder.
 */
package com.mm.michat.shortvideo.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ActivityUnbinder;

public final class AddShortVideoActivity_ViewBinder implements ViewBinder<AddShortVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, AddShortVideoActivity target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }
}
