/*
 * ButterKnife view binder for the single-ad holder, returning the unbinder created for that holder
 * and its source.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveAdInfoUnbinder;

public final class LiveAdInfoViewHolder_ViewBinder implements ViewBinder<LiveAdInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LiveAdInfoViewHolder target, Object source) {
    return new LiveAdInfoUnbinder<>(target, finder, source);
  }
}
