/*
 * Factory the ButterKnife binding library calls to bind a PayGuardMonthDialog; it only creates a
 * PayGuardMonthDialog_ViewBinding for the given source.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayGuardMonthDialog_ViewBinder implements ViewBinder<PayGuardMonthDialog> {
  @Override
  public Unbinder bind(Finder finder, final PayGuardMonthDialog target, Object source) {
    return new PayGuardMonthDialog_ViewBinding<>(target, finder, source);
  }
}
