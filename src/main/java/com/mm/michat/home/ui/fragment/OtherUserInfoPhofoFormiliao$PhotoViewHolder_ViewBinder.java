/*
 * Connects a photo grid cell holder to ButterKnife: bind passes the holder, the view finder and
 * the source view to a binding object, which is returned as the Unbinder that later releases those
 * views.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PhotoViewHolderBinding;

public final class OtherUserInfoPhofoFormiliao$PhotoViewHolder_ViewBinder implements ViewBinder<OtherUserInfoPhofoFormiliao.PhotoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoPhofoFormiliao.PhotoViewHolder target,
      Object source) {
    return new PhotoViewHolderBinding<>(target, finder, source);
  }
}
