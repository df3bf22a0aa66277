/*
 * Connects a trends grid cell holder to ButterKnife: bind passes the holder, the view finder and
 * the source view to a binding object, which is returned as the Unbinder that later releases those
 * views.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.TrendsViewHolderBinding;

public final class OtherUserInfoTrendFormiliao$TrendsViewHolder_ViewBinder implements ViewBinder<OtherUserInfoTrendFormiliao.TrendsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoTrendFormiliao.TrendsViewHolder target,
      Object source) {
    return new TrendsViewHolderBinding<>(target, finder, source);
  }
}
