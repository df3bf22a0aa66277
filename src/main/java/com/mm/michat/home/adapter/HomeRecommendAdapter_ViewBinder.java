/*
 * ButterKnife view binder for the recommended user card holder, returning the unbinder built for
 * that holder and its source.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HomeRecommendUnbinder;

public final class HomeRecommendAdapter_ViewBinder implements ViewBinder<HomeRecommendAdapter> {
  @Override
  public Unbinder bind(Finder finder, HomeRecommendAdapter target, Object source) {
    return new HomeRecommendUnbinder<>(target, finder, source);
  }
}
