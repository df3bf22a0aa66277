/*
 * ButterKnife view binder for GreetingActivity.GreetListHolder. Each bind call is passed on to a
 * new GreetListHolderBinder, together with the holder, the finder and the source object.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GreetListHolderBinder;

public final class GreetingActivity$GreetListHolder_ViewBinder
  implements ViewBinder<GreetingActivity.GreetListHolder> {
  @Override
  public Unbinder bind(Finder finder, GreetingActivity.GreetListHolder target, Object source) {
    return new GreetListHolderBinder<>(target, finder, source);
  }
}
