/*
 * ButterKnife entry point for MyGradeCourseViewHolder: bind hands the target, finder and source to
 * MyGradeCourseViewHolderBinder and returns it as the Unbinder.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MyGradeCourseViewHolderBinder;

public final class MyGradeCourseViewHolder_ViewBinder implements ViewBinder<MyGradeCourseViewHolder> {
  @Override
  public Unbinder bind(
      Finder finder,
      MyGradeCourseViewHolder target,
      Object source) {
    return new MyGradeCourseViewHolderBinder<>(target, finder, source);
  }
}
