/*
 * ButterKnife entry point for VerticalFragment: bind passes the target, finder and source to
 * VerticalFragmentBinding and returns it as the Unbinder.
 */
package com.mm.michat.shortvideo.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.VerticalFragmentBinding;

public final class VerticalFragment_ViewBinder implements ViewBinder<VerticalFragment> {
  @Override
  public Unbinder bind(Finder finder, VerticalFragment target, Object source) {
    return new VerticalFragmentBinding<>(target, finder, source);
  }
}
