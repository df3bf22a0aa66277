/*
 * Binds RandSendUserFragment's views by passing the target, finder and source to a new unbinder,
 * which is returned for later release.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RandSendUserFragmentUnbinder;

public final class RandSendUserFragment_ViewBinder implements ViewBinder<RandSendUserFragment> {
  @Override
  public Unbinder bind(Finder finder, RandSendUserFragment target, Object source) {
    return new RandSendUserFragmentUnbinder<>(target, finder, source);
  }
}
