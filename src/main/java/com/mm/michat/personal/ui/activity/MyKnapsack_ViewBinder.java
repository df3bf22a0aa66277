package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MyKnapsackUnbinder;

/**
 * Hands ButterKnife's bind call for MyKnapsack to MyKnapsackUnbinder, passing the target, finder
 * and source, and returns it as the Unbinder.
 */
public final class MyKnapsack_ViewBinder implements ViewBinder<MyKnapsack> {
  @Override
  public Unbinder bind(Finder finder, MyKnapsack target, Object source) {
    return new MyKnapsackUnbinder<>(target, finder, source);
  }
}
