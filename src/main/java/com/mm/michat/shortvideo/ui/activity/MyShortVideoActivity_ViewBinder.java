/*
 * Supplies the view binder for MyShortVideoActivity: bind wraps the target, finder and source in a
 * new MyShortVideoActivity_Unbinder and returns it.
 */
package com.mm.michat.shortvideo.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MyShortVideoActivity_Unbinder;

public final class MyShortVideoActivity_ViewBinder implements ViewBinder<MyShortVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, MyShortVideoActivity target, Object source) {
    return new MyShortVideoActivity_Unbinder<>(target, finder, source);
  }
}
