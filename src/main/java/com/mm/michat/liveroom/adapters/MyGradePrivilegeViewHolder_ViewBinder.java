/*
 * ButterKnife entry point for MyGradePrivilegeViewHolder: bind hands the target, finder and source
 * to MyGradePrivilegeViewHolderBinder and returns it as the Unbinder it creates.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MyGradePrivilegeViewHolderBinder;

public final class MyGradePrivilegeViewHolder_ViewBinder implements ViewBinder<MyGradePrivilegeViewHolder> {
  @Override
  public Unbinder bind(
      Finder finder,
      MyGradePrivilegeViewHolder target,
      Object source) {
    return new MyGradePrivilegeViewHolderBinder<>(target, finder, source);
  }
}
