/*
 * Creates MyGradeActivity's view binding: bind() builds a MyGradeActivity_ViewBinding over the
 * given finder and source and returns it as the Unbinder.
 */
package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyGradeActivity_ViewBinder
    implements ViewBinder<MyGradeActivity> {
  @Override
  public Unbinder bind(Finder finder, MyGradeActivity target, Object source) {
    return new MyGradeActivity_ViewBinding<>(target, finder, source);
  }
}
