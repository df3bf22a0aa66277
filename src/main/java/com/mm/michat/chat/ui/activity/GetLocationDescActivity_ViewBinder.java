package com.mm.michat.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GetLocationDescActivityUnbinder;

/**
 * ButterKnife binder for GetLocationDescActivity. The returned Unbinder holds the bound views
 * until unbind.
 */
public final class GetLocationDescActivity_ViewBinder implements ViewBinder<GetLocationDescActivity> {
  @Override
  public Unbinder bind(Finder finder, GetLocationDescActivity target, Object source) {
    return new GetLocationDescActivityUnbinder<>(target, finder, source);
  }
}
