/*
 * Lets ButterKnife bind a RankDialogFragment: bind returns a RankDialogFragment_ViewBinding that
 * finds and assigns the fragment's views.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RankDialogFragment_ViewBinder implements ViewBinder<RankDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, RankDialogFragment target, Object source) {
    return new RankDialogFragment_ViewBinding<>(target, finder, source);
  }
}
