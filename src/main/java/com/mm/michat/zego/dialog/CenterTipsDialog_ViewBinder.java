/*
 * ButterKnife entry point that binds a CenterTipsDialog by building a CenterTipsDialog_ViewBinding
 * for the given source.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CenterTipsDialog_ViewBinder implements ViewBinder<CenterTipsDialog> {
  @Override
  public Unbinder bind(Finder finder, CenterTipsDialog target, Object source) {
    return new CenterTipsDialog_ViewBinding<>(target, finder, source);
  }
}
