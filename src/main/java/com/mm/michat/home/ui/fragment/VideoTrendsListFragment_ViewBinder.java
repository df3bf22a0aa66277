/*
 * Connects ButterKnife to the fragment: each bind call returns a new
 * VideoTrendsListFragment_ViewBinding built from the target, finder and source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.VideoTrendsListFragment_ViewBinding;

public final class VideoTrendsListFragment_ViewBinder implements ViewBinder<VideoTrendsListFragment> {
  @Override
  public Unbinder bind(Finder finder, VideoTrendsListFragment target, Object source) {
    return new VideoTrendsListFragment_ViewBinding<>(target, finder, source);
  }
}
