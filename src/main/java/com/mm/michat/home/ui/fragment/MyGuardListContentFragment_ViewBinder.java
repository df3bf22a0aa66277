/*
 * Hooks MyGuardListContentFragment into ButterKnife's binder lookup by returning a
 * MyGuardListContentBinding built from the target, finder and source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MyGuardListContentBinding;

public final class MyGuardListContentFragment_ViewBinder implements ViewBinder<MyGuardListContentFragment> {
  @Override
  public Unbinder bind(Finder finder, MyGuardListContentFragment target, Object source) {
    return new MyGuardListContentBinding<>(target, finder, source);
  }
}
