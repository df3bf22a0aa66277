/*
 * Lets ButterKnife bind a GiftFragment by passing the target, finder and source to a
 * GiftFragmentUnbinder, which is returned for unbinding later.
 */
package com.mm.michat.chat.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GiftFragmentUnbinder;

public final class GiftFragment_ViewBinder implements ViewBinder<GiftFragment> {
  @Override
  public Unbinder bind(final Finder finder, final GiftFragment target, Object source) {
    return new GiftFragmentUnbinder<>(target, finder, source);
  }
}
