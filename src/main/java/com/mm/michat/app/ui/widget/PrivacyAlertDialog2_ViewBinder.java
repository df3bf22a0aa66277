/*
 * Butter Knife binder for PrivacyAlertDialog2. bind passes the target, finder and source to
 * PrivacyAlertDialog2Unbinder and returns it as the Unbinder that later releases the bindings.
 */
package com.mm.michat.app.ui.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PrivacyAlertDialog2Unbinder;

public final class PrivacyAlertDialog2_ViewBinder implements ViewBinder<PrivacyAlertDialog2> {
  @Override
  public Unbinder bind(Finder finder, PrivacyAlertDialog2 target, Object source) {
    return new PrivacyAlertDialog2Unbinder<>(target, finder, source);
  }
}
