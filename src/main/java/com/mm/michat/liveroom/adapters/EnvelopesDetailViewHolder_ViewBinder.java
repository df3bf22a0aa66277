/*
 * ButterKnife view binder for EnvelopesDetailViewHolder: bind passes target, finder and source to
 * EnvelopesDetailViewHolderBinding and returns that object as the Unbinder.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.EnvelopesDetailViewHolderBinding;

public final class EnvelopesDetailViewHolder_ViewBinder implements ViewBinder<EnvelopesDetailViewHolder> {
  @Override
  public Unbinder bind(Finder finder, EnvelopesDetailViewHolder target, Object source) {
    return new EnvelopesDetailViewHolderBinding<>(target, finder, source);
  }
}
