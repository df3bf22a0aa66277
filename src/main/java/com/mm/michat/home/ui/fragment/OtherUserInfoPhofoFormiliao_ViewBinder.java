/*
 * Connects the photo fragment to ButterKnife by wrapping the fragment, finder and source in a
 * binding object, which is returned as the Unbinder for its bound views.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PhotoFragmentBinding;

public final class OtherUserInfoPhofoFormiliao_ViewBinder implements ViewBinder<OtherUserInfoPhofoFormiliao> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoPhofoFormiliao target, Object source) {
    return new PhotoFragmentBinding<>(target, finder, source);
  }
}
