/*
 * Binds ShortVideoListActivity's views by passing target, finder and source to a
 * ShortVideoListActivityViewBinding, which is returned as the Unbinder.
 */
package com.mm.michat.shortvideo.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ShortVideoListActivityViewBinding;

public final class ShortVideoListActivity_ViewBinder implements ViewBinder<ShortVideoListActivity> {
  @Override
  public Unbinder bind(Finder finder, ShortVideoListActivity target, Object source) {
    return new ShortVideoListActivityViewBinding<>(target, finder, source);
  }
}
