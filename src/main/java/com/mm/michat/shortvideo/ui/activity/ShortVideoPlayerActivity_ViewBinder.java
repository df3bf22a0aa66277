/*
 * Binds ShortVideoPlayerActivity's views by passing target, finder and source to a
 * ShortVideoPlayerActivityViewBinding, which is returned as the Unbinder.
 */
package com.mm.michat.shortvideo.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ShortVideoPlayerActivityViewBinding;

public final class ShortVideoPlayerActivity_ViewBinder implements ViewBinder<ShortVideoPlayerActivity> {
  @Override
  public Unbinder bind(Finder finder, ShortVideoPlayerActivity target, Object source) {
    return new ShortVideoPlayerActivityViewBinding<>(target, finder, source);
  }
}
