/*
 * Generated ButterKnife ViewBinder for LiveFollowListViewHolder: bind hands the holder, finder and
 * source to LiveFollowViewHolderUnbinder and returns it as the Unbinder for that holder.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveFollowViewHolderUnbinder;

public final class LiveFollowListFragment$LiveFollowListViewHolder_ViewBinder
  implements ViewBinder<LiveFollowListFragment.LiveFollowListViewHolder>
{
  public Unbinder bind(Finder finder, LiveFollowListFragment.LiveFollowListViewHolder holder, Object source)
  {
    return new LiveFollowViewHolderUnbinder(holder, finder, source);
  }
}
