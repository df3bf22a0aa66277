package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherHonorsViewHolderUnbinder;

/**
 * Hands ButterKnife's bind call for the OtherHonorsViewHolder row to
 * OtherHonorsViewHolderUnbinder, passing the holder, finder and source, and returns it as the
 * Unbinder.
 */
public final class MyMedalListActivity$OtherHonorsViewHolder_ViewBinder implements ViewBinder<MyMedalListActivity.OtherHonorsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MyMedalListActivity.OtherHonorsViewHolder target, Object source) {
    return new OtherHonorsViewHolderUnbinder<>(target, finder, source);
  }
}
