/*
 * Supplies the ButterKnife ViewBinder for SetUserPriceFragment, which returns a
 * SetUserPriceFragmentUnbinder built from the target, finder and source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SetUserPriceFragmentUnbinder;

public final class SetUserPriceFragment_ViewBinder implements ViewBinder<SetUserPriceFragment> {
  @Override
  public Unbinder bind(Finder finder, SetUserPriceFragment target, Object source) {
    return new SetUserPriceFragmentUnbinder<>(target, finder, source);
  }
}
