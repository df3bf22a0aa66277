/*
 * Hooks MyGuardListShowFragment into ButterKnife's binder lookup by returning a
 * MyGuardListShowBinding built from the target, finder and source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MyGuardListShowBinding;

public final class MyGuardListShowFragment_ViewBinder implements ViewBinder<MyGuardListShowFragment> {
  @Override
  public Unbinder bind(Finder finder, MyGuardListShowFragment target, Object source) {
    return new MyGuardListShowBinding<>(target, finder, source);
  }
}
