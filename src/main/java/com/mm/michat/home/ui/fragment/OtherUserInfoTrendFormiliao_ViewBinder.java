/*
 * Connects the trends fragment to ButterKnife by wrapping the fragment, finder and source in a
 * binding object, which is returned as the Unbinder for its bound views.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.TrendFragmentBinding;

public final class OtherUserInfoTrendFormiliao_ViewBinder implements ViewBinder<OtherUserInfoTrendFormiliao> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoTrendFormiliao target, Object source) {
    return new TrendFragmentBinding<>(target, finder, source);
  }
}
