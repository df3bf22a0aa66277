/*
 * Butter Knife entry point for PayGuardDialog: bind creates a PayGuardDialog_ViewBinding that
 * finds views in the given source.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayGuardDialog_ViewBinder
  implements ViewBinder<PayGuardDialog>
{
  public Unbinder bind(Finder finder, PayGuardDialog dialog, Object source)
  {
    return new PayGuardDialog_ViewBinding<>(dialog, finder, source);
  }
}
