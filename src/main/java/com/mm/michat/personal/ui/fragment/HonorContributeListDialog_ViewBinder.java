/*
 * Implements ButterKnife's ViewBinder for HonorContributeListDialog: bind passes the target, view
 * finder and source to a new HonorContributeListDialogUnbinder and returns it.
 */
package com.mm.michat.personal.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HonorContributeListDialogUnbinder;

public final class HonorContributeListDialog_ViewBinder implements ViewBinder<HonorContributeListDialog> {
  @Override
  public Unbinder bind(Finder finder, HonorContributeListDialog target, Object source) {
    return new HonorContributeListDialogUnbinder<>(target, finder, source);
  }
}
