/*
 * Butter Knife view binder for AccountListActivity; bind returns a new AccountListActivityUnbinder
 * built from the target activity, finder and source.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AccountListActivityUnbinder;

public final class AccountListActivity_ViewBinder implements ViewBinder<AccountListActivity> {
  @Override
  public Unbinder bind(Finder finder, AccountListActivity target, Object source) {
    return new AccountListActivityUnbinder<>(target, finder, source);
  }
}
