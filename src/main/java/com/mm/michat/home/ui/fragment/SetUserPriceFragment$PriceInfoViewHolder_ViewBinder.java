/*
 * Supplies the ButterKnife ViewBinder for SetUserPriceFragment.PriceInfoViewHolder, which hands
 * the holder, finder and source to PriceInfoViewHolderUnbinder and returns that as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PriceInfoViewHolderUnbinder;

public final class SetUserPriceFragment$PriceInfoViewHolder_ViewBinder implements ViewBinder<SetUserPriceFragment.PriceInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SetUserPriceFragment.PriceInfoViewHolder target, Object source) {
    return new PriceInfoViewHolderUnbinder<>(target, finder, source);
  }
}
