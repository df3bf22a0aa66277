/*
 * ButterKnife view binder for GradeExplainViewHolder: bind passes target, finder and source to
 * GradeExplainViewHolderBinding and returns that object as the Unbinder.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GradeExplainViewHolderBinding;

public final class GradeExplainViewHolder_ViewBinder implements ViewBinder<GradeExplainViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GradeExplainViewHolder target, Object source) {
    return new GradeExplainViewHolderBinding<>(target, finder, source);
  }
}
