/*
 * Lets Butter Knife bind a GoLuckDialog: bind builds a GoLuckDialog_ViewBinding, which does every
 * lookup and click wiring.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoLuckDialog_ViewBinder implements ViewBinder<GoLuckDialog> {
  @Override
  public Unbinder bind(Finder finder, GoLuckDialog target, Object source) {
    return new GoLuckDialog_ViewBinding<>(target, finder, source);
  }
}
