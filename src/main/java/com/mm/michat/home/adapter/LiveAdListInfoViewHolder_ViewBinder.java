/*
 * ButterKnife view binder for the ad carousel holder, returning the unbinder created for that
 * holder and its source.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveAdListInfoUnbinder;

public final class LiveAdListInfoViewHolder_ViewBinder implements ViewBinder<LiveAdListInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LiveAdListInfoViewHolder target, Object source) {
    return new LiveAdListInfoUnbinder<>(target, finder, source);
  }
}
