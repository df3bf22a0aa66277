/*
 * Returns a new PayMountsDialog_ViewBinding for the target and source; its constructor binds the
 * views and clicks, and it serves as the Unbinder.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayMountsDialog_ViewBinder implements ViewBinder<PayMountsDialog> {
  @Override public Unbinder bind(Finder finder, PayMountsDialog target, Object source) {
    return new PayMountsDialog_ViewBinding<>(target, finder, source);
  }
}
