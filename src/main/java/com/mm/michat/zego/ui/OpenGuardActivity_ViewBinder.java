/*
 * Creates the OpenGuardActivity_ViewBinding that wires the activity's view fields and click
 * handler, and returns it as the Unbinder.
 */
package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OpenGuardActivity_ViewBinder implements ViewBinder<OpenGuardActivity> {
  @Override
  public Unbinder bind(Finder finder, OpenGuardActivity target, Object source) {
    return new OpenGuardActivity_ViewBinding<>(target, finder, source);
  }
}
