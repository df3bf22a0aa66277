/*
 * Binds OnlineFragment's views for ButterKnife by returning a ViewBinderUnbinder built from the
 * target, finder and source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ViewBinderUnbinder;

public final class OnlineFragment_ViewBinder implements ViewBinder<OnlineFragment> {
  @Override
  public Unbinder bind(Finder finder, OnlineFragment target,
      Object source) {
    return new ViewBinderUnbinder<>(target, finder, source);
  }
}
