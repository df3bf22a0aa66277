/*
 * ButterKnife view binder for GreetingManagerActivity. Each bind call creates a
 * GreetingManagerActivityBinder from the target activity, the finder and the source object.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GreetingManagerActivityBinder;

public final class GreetingManagerActivity_ViewBinder implements ViewBinder<GreetingManagerActivity> {
  @Override
  public Unbinder bind(Finder finder, GreetingManagerActivity target, Object source) {
    return new GreetingManagerActivityBinder<>(target, finder, source);
  }
}
