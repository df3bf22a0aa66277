/*
 * Hands the binding of a LiveVideoListFragment to a LiveVideoListFragmentViewBinding built from
 * the target, finder and source, which is returned as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveVideoListFragmentViewBinding;

public final class LiveVideoListFragment_ViewBinder implements ViewBinder<LiveVideoListFragment> {
  @Override
  public Unbinder bind(Finder finder, LiveVideoListFragment target, Object source) {
    return new LiveVideoListFragmentViewBinding<>(target, finder, source);
  }
}
