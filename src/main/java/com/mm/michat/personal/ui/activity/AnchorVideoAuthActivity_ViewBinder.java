/*
 * Links the activity's ButterKnife bindings by returning a binding object for the target and view
 * source on each bind call.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AnchorVideoAuthActivity_ViewBinding;

public final class AnchorVideoAuthActivity_ViewBinder implements ViewBinder<AnchorVideoAuthActivity> {
  @Override
  public Unbinder bind(Finder finder, AnchorVideoAuthActivity target, Object source) {
    return new AnchorVideoAuthActivity_ViewBinding<>(target, finder, source);
  }
}
