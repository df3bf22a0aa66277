/*
 * Butter Knife binder for MiChatActivity: bind returns a MiChatActivityUnbinder built from the
 * target, finder and source.
 */
package com.mm.michat.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MiChatActivityUnbinder;

public final class MiChatActivity_ViewBinder implements ViewBinder<MiChatActivity> {
  @Override
  public Unbinder bind(Finder finder, MiChatActivity target, Object source) {
    return new MiChatActivityUnbinder<>(target, finder, source);
  }
}
