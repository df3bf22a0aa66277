/*
 * ButterKnife view binder for GuardPrivilegeViewHolder: bind passes target, finder and source to
 * GuardPrivilegeViewHolderBinding and returns that object as the Unbinder.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GuardPrivilegeViewHolderBinding;

public final class GuardPrivilegeViewHolder_ViewBinder implements ViewBinder<GuardPrivilegeViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GuardPrivilegeViewHolder target, Object source) {
    return new GuardPrivilegeViewHolderBinding<>(target, finder, source);
  }
}
