/*
 * Connects the holder to ButterKnife binding: bind passes the target, finder and source to
 * AnchorSettingListViewHolder_ViewBinding and returns that object as the Unbinder.
 */
package com.mm.michat.personal.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AnchorSettingListViewHolder_ViewBinding;

public final class AnchorSettingListViewHolder_ViewBinder implements ViewBinder<AnchorSettingListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AnchorSettingListViewHolder target, Object source) {
    return new AnchorSettingListViewHolder_ViewBinding<>(target, finder, source);
  }
}
