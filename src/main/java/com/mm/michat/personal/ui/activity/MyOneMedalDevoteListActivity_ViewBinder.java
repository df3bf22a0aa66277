/*
 * Supplies the activity's view binding: bind wraps the activity, finder and source in a
 * MyOneMedalDevoteListActivityBinding and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MyOneMedalDevoteListActivityBinding;

public final class MyOneMedalDevoteListActivity_ViewBinder implements ViewBinder<MyOneMedalDevoteListActivity> {
  @Override
  public Unbinder bind(Finder finder, MyOneMedalDevoteListActivity target, Object source) {
    return new MyOneMedalDevoteListActivityBinding<>(target, finder, source);
  }
}
