package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MyGuardListActivityUnbinder;

/**
 * Hands ButterKnife's bind call for MyGuardListActivity to MyGuardListActivityUnbinder, passing
 * the target, finder and source, and returns it as the Unbinder.
 */
public final class MyGuardListActivity_ViewBinder implements ViewBinder<MyGuardListActivity> {
  @Override
  public Unbinder bind(Finder finder, MyGuardListActivity target, Object source) {
    return new MyGuardListActivityUnbinder<>(target, finder, source);
  }
}
