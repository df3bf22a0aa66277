/*
 * Connects MyLocationActivity.PlaceInfoViewHolder to ButterKnife by returning a
 * PlaceInfoViewHolderBinding built from the target holder, the finder and the source.
 */
package com.mm.michat.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PlaceInfoViewHolderBinding;

public final class MyLocationActivity$PlaceInfoViewHolder_ViewBinder implements ViewBinder<MyLocationActivity.PlaceInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MyLocationActivity.PlaceInfoViewHolder target, Object source
      ) {
    return new PlaceInfoViewHolderBinding<>(target, finder, source);
  }
}
