/*
 * Supplies the binder that wires a LiveStickersDialog to its views by creating a
 * LiveStickersDialog_ViewBinding.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveStickersDialog_ViewBinder implements ViewBinder<LiveStickersDialog> {
  @Override
  public Unbinder bind(Finder finder, LiveStickersDialog target, Object source) {
    return new LiveStickersDialog_ViewBinding<>(target, finder, source);
  }
}
