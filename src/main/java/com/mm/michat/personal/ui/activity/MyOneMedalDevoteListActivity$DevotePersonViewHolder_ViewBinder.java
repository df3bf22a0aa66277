/*
 * Supplies the view binding for each contribution-list row holder: bind wraps the holder, finder
 * and source in a DevotePersonViewHolderBinding and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.DevotePersonViewHolderBinding;

public final class MyOneMedalDevoteListActivity$DevotePersonViewHolder_ViewBinder implements ViewBinder<MyOneMedalDevoteListActivity.DevotePersonViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MyOneMedalDevoteListActivity.DevotePersonViewHolder target, Object source) {
    return new DevotePersonViewHolderBinding<>(target, finder, source);
  }
}
