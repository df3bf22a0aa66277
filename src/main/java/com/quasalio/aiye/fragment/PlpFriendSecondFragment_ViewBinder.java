/*
 * Creates the binding that fills a PlpFriendSecondFragment's view fields from source through
 * finder.
 */
package com.quasalio.aiye.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlpFriendSecondFragment_ViewBinder implements ViewBinder<PlpFriendSecondFragment> {
  @Override
  public Unbinder bind(Finder finder, PlpFriendSecondFragment target, Object source) {
    return new PlpFriendSecondFragment_ViewBinding<>(target, finder, source);
  }
}
