package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class LiveMenuDialog_ViewBinder implements ViewBinder<LiveMenuDialog> {
  /**
   * Called by Butter Knife to bind the menu views. The returned Unbinder clears them again.
   */
  @Override
  public Unbinder bind(Finder finder, LiveMenuDialog target, Object source) {
    return new LiveMenuDialog_ViewBinding<>(target, finder, source);
  }
}
