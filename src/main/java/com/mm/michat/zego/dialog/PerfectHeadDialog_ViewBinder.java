/*
 * Returns a new PerfectHeadDialog_ViewBinding built from the given target, finder and source, as
 * the Unbinder for that dialog.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PerfectHeadDialog_ViewBinder implements ViewBinder<PerfectHeadDialog> {
  @Override public Unbinder bind(Finder finder, PerfectHeadDialog target, Object source) {
    return new PerfectHeadDialog_ViewBinding<>(target, finder, source);
  }
}
