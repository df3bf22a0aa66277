/*
 * ButterKnife view binder for GreetingManagerActivity.GreetManagerHolder. Each bind call is passed
 * on to a new GreetManagerHolderBinder, together with the holder, the finder and the source
 * object.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GreetManagerHolderBinder;

public final class GreetingManagerActivity$GreetManagerHolder_ViewBinder
  implements ViewBinder<GreetingManagerActivity.GreetManagerHolder> {
  @Override
  public Unbinder bind(Finder finder, GreetingManagerActivity.GreetManagerHolder target,
      Object source) {
    return new GreetManagerHolderBinder<>(target, finder, source);
  }
}
