/*
 * Creates a LiveGuardDialog_ViewBinding for a dialog so its bound views and guard-button click are
 * wired from the given source.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveGuardDialog_ViewBinder implements ViewBinder<LiveGuardDialog> {
  @Override
  public Unbinder bind(Finder finder, LiveGuardDialog target, Object source) {
    return new LiveGuardDialog_ViewBinding<>(target, finder, source);
  }
}
