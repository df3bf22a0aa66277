/*
 * Butter Knife binder for UserLoginViewHolder. bind passes the target, finder and source to
 * UserLoginViewHolderUnbinder and returns it as the Unbinder for releasing the bindings.
 */
package com.mm.michat.app.ui.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.UserLoginViewHolderUnbinder;

public final class UserLoginViewHolder_ViewBinder implements ViewBinder<UserLoginViewHolder> {
  @Override
  public Unbinder bind(Finder finder, UserLoginViewHolder target, Object source) {
    return new UserLoginViewHolderUnbinder<>(target, finder, source);
  }
}
