/*
 * Lets ButterKnife create a GradeExplainActivity_ViewBinding and return it as the Unbinder that
 * later clears the list field.
 */
package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GradeExplainActivity_ViewBinder implements ViewBinder<GradeExplainActivity> {
  @Override
  public Unbinder bind(Finder finder, GradeExplainActivity target, Object source) {
    return new GradeExplainActivity_ViewBinding<>(target, finder, source);
  }
}
