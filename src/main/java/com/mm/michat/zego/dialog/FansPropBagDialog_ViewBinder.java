/*
 * Creates a FansPropBagDialog_ViewBinding for the given dialog and source and returns it as the
 * Unbinder that releases those bindings.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FansPropBagDialog_ViewBinder implements ViewBinder<FansPropBagDialog> {
  @Override
  public Unbinder bind(Finder finder, FansPropBagDialog target, Object source) {
    return new FansPropBagDialog_ViewBinding<>(target, finder, source);
  }
}
