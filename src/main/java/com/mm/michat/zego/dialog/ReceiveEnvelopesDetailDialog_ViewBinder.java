/*
 * Creates a ReceiveEnvelopesDetailDialog_ViewBinding that fills the dialog's seven bound view
 * fields from the given source.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReceiveEnvelopesDetailDialog_ViewBinder implements ViewBinder<ReceiveEnvelopesDetailDialog> {
  @Override
  public Unbinder bind(Finder finder, ReceiveEnvelopesDetailDialog target, Object source) {
    return new ReceiveEnvelopesDetailDialog_ViewBinding<>(target, finder, source);
  }
}
