/*
 * Supplies the Butter Knife binder for the ranking row holder; bind hands the holder, finder and
 * source to a new ViewHolderUnbinder and returns it.
 */
package com.mm.michat.liveroom.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ViewHolderUnbinder;

public final class DevoteTopDialog$LiveDevpteInfoViewHolder_ViewBinder implements ViewBinder<DevoteTopDialog.LiveDevpteInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DevoteTopDialog.LiveDevpteInfoViewHolder target, Object source) {
    return new ViewHolderUnbinder(target, finder, source);
  }
}
