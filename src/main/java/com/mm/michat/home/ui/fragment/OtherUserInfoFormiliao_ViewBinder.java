/*
 * Binds the OtherUserInfoFormiliao fragment for ButterKnife by returning a new
 * OtherUserInfoFormiliaoUnbinder built from the fragment, the finder and the source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherUserInfoFormiliaoUnbinder;

public final class OtherUserInfoFormiliao_ViewBinder implements ViewBinder<OtherUserInfoFormiliao> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoFormiliao target, Object source) {
    return new OtherUserInfoFormiliaoUnbinder<>(target, finder, source);
  }
}
