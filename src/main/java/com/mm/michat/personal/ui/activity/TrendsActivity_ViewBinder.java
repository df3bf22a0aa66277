/*
 * Creates the ButterKnife Unbinder for TrendsActivity by wrapping the target, finder and source in
 * a ButterKnifeBinding.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ButterKnifeBinding;

public final class TrendsActivity_ViewBinder implements ViewBinder<TrendsActivity> {
  @Override
  public Unbinder bind(Finder finder, TrendsActivity target, Object source) {
    return new ButterKnifeBinding<>(target, finder, source);
  }
}
