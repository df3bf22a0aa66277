package com.mitera.lvzhou.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendSecondFragment_ViewBinder implements ViewBinder<FriendSecondFragment> {
  @Override
  public Unbinder bind(Finder finder, FriendSecondFragment target, Object source) {
    return new FriendSecondFragment_ViewBinding<>(target, finder, source);
  }
}
