package com.faceunity.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BeautySettingActivity_ViewBinder implements ViewBinder<BeautySettingActivity> {
  @Override
  public Unbinder bind(Finder finder, BeautySettingActivity target, Object source) {
    return new BeautySettingActivity_ViewBinding<>(target, finder, source);
  }
}
