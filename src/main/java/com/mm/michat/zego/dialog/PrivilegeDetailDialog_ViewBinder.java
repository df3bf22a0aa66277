/*
 * ButterKnife calls this to bind a PrivilegeDetailDialog. It creates the matching ViewBinding,
 * which looks up the views, and returns it as the Unbinder.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PrivilegeDetailDialog_ViewBinder implements ViewBinder<PrivilegeDetailDialog> {
  @Override
  public Unbinder bind(Finder finder, PrivilegeDetailDialog target, Object source) {
    return new PrivilegeDetailDialog_ViewBinding<>(target, finder, source);
  }
}
