/*
 * Connects ButterKnife to UserinfoCardViewHolder.PhotoViewHolder: bind passes the target, finder
 * and source to a new PhotoViewHolderBinding and returns it as the Unbinder.
 */
package com.mm.michat.chat.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PhotoViewHolderBinding;

public final class UserinfoCardViewHolder$PhotoViewHolder_ViewBinder implements ViewBinder<UserinfoCardViewHolder.PhotoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, UserinfoCardViewHolder.PhotoViewHolder target, Object source) {
    return new PhotoViewHolderBinding<>(target, finder, source);
  }
}
