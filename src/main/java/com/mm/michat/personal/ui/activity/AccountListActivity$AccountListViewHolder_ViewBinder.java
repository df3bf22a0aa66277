/*
 * Butter Knife view binder for the nested AccountListViewHolder; bind returns a new
 * AccountListViewHolderUnbinder built from the holder, the finder and the source object.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AccountListViewHolderUnbinder;

public final class AccountListActivity$AccountListViewHolder_ViewBinder implements ViewBinder<AccountListActivity.AccountListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AccountListActivity.AccountListViewHolder target, Object source) {
    return new AccountListViewHolderUnbinder<>(target, finder, source);
  }
}
