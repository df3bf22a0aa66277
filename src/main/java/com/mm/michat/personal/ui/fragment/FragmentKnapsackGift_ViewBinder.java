/*
 * Implements ButterKnife's ViewBinder for FragmentKnapsackGift: bind passes the target, view
 * finder and source to a new FragmentKnapsackGiftUnbinder and returns it.
 */
package com.mm.michat.personal.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FragmentKnapsackGiftUnbinder;

public final class FragmentKnapsackGift_ViewBinder implements ViewBinder<FragmentKnapsackGift> {
  @Override
  public Unbinder bind(Finder finder, FragmentKnapsackGift target, Object source) {
    return new FragmentKnapsackGiftUnbinder<>(target, finder, source);
  }
}
