/*
 * Generated ButterKnife ViewBinder for LiveListInfoViewHolder: bind hands the holder, finder and
 * source to LiveListInfoViewHolderUnbinder and returns it as the Unbinder for that holder.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveListInfoViewHolderUnbinder;

public final class LiveFollowListFragment$LiveListInfoViewHolder_ViewBinder
  implements ViewBinder<LiveFollowListFragment.LiveListInfoViewHolder>
{
  public Unbinder bind(Finder finder, LiveFollowListFragment.LiveListInfoViewHolder holder, Object source)
  {
    return new LiveListInfoViewHolderUnbinder(holder, finder, source);
  }
}
