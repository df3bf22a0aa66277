/*
 * ButterKnife view binder that builds a LabelEmoticonsKeyBoard_ViewBinding, which fills the
 * keyboard's bound view fields from the given source.
 */
package com.mm.michat.zego.widgets;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LabelEmoticonsKeyBoard_ViewBinder implements ViewBinder<LabelEmoticonsKeyBoard> {
  @Override
  public Unbinder bind(Finder finder, LabelEmoticonsKeyBoard target, Object source) {
    return new LabelEmoticonsKeyBoard_ViewBinding<>(target, finder, source);
  }
}
