/*
 * Butter Knife view binder for NoLiveAnchorActivity: it passes target, finder and source to
 * NoLiveAnchorActivityUnbinder and returns that object.
 */
package com.mm.michat.liveroom.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.NoLiveAnchorActivityUnbinder;

public final class NoLiveAnchorActivity_ViewBinder implements ViewBinder<NoLiveAnchorActivity> {
  @Override
  public Unbinder bind(Finder finder, NoLiveAnchorActivity target, Object source) {
    return new NoLiveAnchorActivityUnbinder<>(target, finder, source);
  }
}
