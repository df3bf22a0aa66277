/*
 * Creates a ChallengeSuccessDialog_ViewBinding for the given dialog and source and returns it as
 * the Unbinder that later releases those views.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChallengeSuccessDialog_ViewBinder implements ViewBinder<ChallengeSuccessDialog> {
  @Override
  public Unbinder bind(Finder finder, ChallengeSuccessDialog target, Object source) {
    return new ChallengeSuccessDialog_ViewBinding<>(target, finder, source);
  }
}
