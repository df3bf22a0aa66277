/*
 * Builds the ButterKnife binding for CashierDeskActivity each time bind is called.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.CashierDeskActivity_ViewBinding;

public final class CashierDeskActivity_ViewBinder implements ViewBinder<CashierDeskActivity> {
  @Override
  public Unbinder bind(Finder finder, CashierDeskActivity target, Object source) {
    return new CashierDeskActivity_ViewBinding<>(target, finder, source);
  }
}
