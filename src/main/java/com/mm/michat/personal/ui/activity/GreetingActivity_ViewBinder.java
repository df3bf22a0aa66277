/*
 * ButterKnife view binder for GreetingActivity. Each bind call creates a GreetingActivityBinder
 * from the target activity, the finder and the source object.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GreetingActivityBinder;

public final class GreetingActivity_ViewBinder implements ViewBinder<GreetingActivity> {
  @Override
  public Unbinder bind(Finder finder, GreetingActivity target, Object source) {
    return new GreetingActivityBinder<>(target, finder, source);
  }
}
