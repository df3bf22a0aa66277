/*
 * ButterKnife binder for the keyboard: bind returns a KeyboardUnbinder built from the target,
 * finder and source.
 */
package com.mm.michat.chat.ui.emoticons;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.KeyboardUnbinder;

public final class QqEmoticonsKeyBoard_ViewBinder implements ViewBinder<QqEmoticonsKeyBoard> {
  @Override
  public Unbinder bind(Finder finder, QqEmoticonsKeyBoard target, Object source) {
    return new KeyboardUnbinder<>(target, finder, source);
  }
}
