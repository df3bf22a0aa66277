/*
 * Builds the ButterKnife binding for BindPhoneStatusActivity, creating a new binding object on
 * each bind call.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.BindPhoneStatusActivity_ViewBinding;

public final class BindPhoneStatusActivity_ViewBinder implements ViewBinder<BindPhoneStatusActivity> {
  @Override
  public Unbinder bind(Finder finder, BindPhoneStatusActivity target, Object source) {
    return new BindPhoneStatusActivity_ViewBinding<>(target, finder, source);
  }
}
