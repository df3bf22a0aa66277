/*
 * Creates the LiveTakeTwoAudiceFragment2_ViewBinding that binds the fragment's views for
 * ButterKnife and returns it as the Unbinder.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveTakeTwoAudiceFragment2_ViewBinder implements ViewBinder<LiveTakeTwoAudiceFragment2> {
  @Override
  public Unbinder bind(Finder finder, LiveTakeTwoAudiceFragment2 target, Object source) {
    return new LiveTakeTwoAudiceFragment2_ViewBinding<>(target, finder, source);
  }
}
