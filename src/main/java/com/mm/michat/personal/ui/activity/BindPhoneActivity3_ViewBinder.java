/*
 * Builds the ButterKnife binding for BindPhoneActivity3 each time bind is called.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.BindPhoneActivity3_ViewBinding;

public final class BindPhoneActivity3_ViewBinder implements ViewBinder<BindPhoneActivity3> {
  @Override
  public Unbinder bind(Finder finder, BindPhoneActivity3 target, Object source) {
    return new BindPhoneActivity3_ViewBinding<>(target, finder, source);
  }
}
