/*
 * Butter Knife binder for GetLocationDescActivity.PlaceInfoViewHolder: bind hands the target,
 * finder and source to a PlaceInfoViewHolderUnbinder and returns it as the Unbinder.
 */
package com.mm.michat.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PlaceInfoViewHolderUnbinder;

public final class GetLocationDescActivity$PlaceInfoViewHolder_ViewBinder implements ViewBinder<GetLocationDescActivity.PlaceInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GetLocationDescActivity.PlaceInfoViewHolder target,
      Object source) {
    return new PlaceInfoViewHolderUnbinder<>(target, finder, source);
  }
}
