/*
 * Creates a RankDialog_ViewBinding that fills a RankDialog's two bound view fields from the given
 * source.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RankDialog_ViewBinder implements ViewBinder<RankDialog> {
  @Override
  public Unbinder bind(Finder finder, RankDialog target, Object source) {
    return new RankDialog_ViewBinding<>(target, finder, source);
  }
}
