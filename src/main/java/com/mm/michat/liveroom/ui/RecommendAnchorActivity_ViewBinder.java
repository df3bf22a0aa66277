/*
 * Butter Knife view binder for RecommendAnchorActivity: it passes target, finder and source to
 * RecommendAnchorActivityUnbinder and returns that object.
 */
package com.mm.michat.liveroom.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RecommendAnchorActivityUnbinder;

public final class RecommendAnchorActivity_ViewBinder implements ViewBinder<RecommendAnchorActivity> {
  @Override
  public Unbinder bind(Finder finder, RecommendAnchorActivity target, Object source) {
    return new RecommendAnchorActivityUnbinder<>(target, finder, source);
  }
}
