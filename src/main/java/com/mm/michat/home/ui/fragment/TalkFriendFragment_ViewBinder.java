/*
 * Implements ButterKnife's ViewBinder for TalkFriendFragment by passing the target, finder and
 * source to a TalkFriendFragment_ViewBinding and returning it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.TalkFriendFragment_ViewBinding;

public final class TalkFriendFragment_ViewBinder implements ViewBinder<TalkFriendFragment> {
  @Override
  public Unbinder bind(Finder finder, TalkFriendFragment target, Object source) {
    return new TalkFriendFragment_ViewBinding<>(target, finder, source);
  }
}
