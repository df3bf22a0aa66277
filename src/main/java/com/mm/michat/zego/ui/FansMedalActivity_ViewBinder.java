/*
 * ButterKnife's entry point for FansMedalActivity: bind creates a FansMedalActivity_ViewBinding
 * for the target and source.
 */
package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FansMedalActivity_ViewBinder implements ViewBinder<FansMedalActivity> {
  @Override public Unbinder bind(Finder finder, FansMedalActivity target, Object source) {
    return new FansMedalActivity_ViewBinding<>(target, finder, source);
  }
}
