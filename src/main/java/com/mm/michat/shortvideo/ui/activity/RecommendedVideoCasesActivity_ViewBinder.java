/*
 * Supplies the view binder for RecommendedVideoCasesActivity: bind passes the target activity,
 * finder and source to a new RecommendedVideoCasesActivity_Unbinder and returns it.
 */
package com.mm.michat.shortvideo.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RecommendedVideoCasesActivity_Unbinder;

public final class RecommendedVideoCasesActivity_ViewBinder implements ViewBinder<RecommendedVideoCasesActivity> {
  @Override
  public Unbinder bind(Finder finder, RecommendedVideoCasesActivity target, Object source) {
    return new RecommendedVideoCasesActivity_Unbinder<>(target, finder, source);
  }
}
