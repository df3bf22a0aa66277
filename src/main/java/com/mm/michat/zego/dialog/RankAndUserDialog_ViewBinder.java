/*
 * ButterKnife calls this to bind a RankAndUserDialog. It returns a new
 * RankAndUserDialog_ViewBinding, which serves as the Unbinder.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RankAndUserDialog_ViewBinder implements ViewBinder<RankAndUserDialog> {
  @Override
  public Unbinder bind(Finder finder, RankAndUserDialog target, Object source) {
    return new RankAndUserDialog_ViewBinding<>(target, finder, source);
  }
}
