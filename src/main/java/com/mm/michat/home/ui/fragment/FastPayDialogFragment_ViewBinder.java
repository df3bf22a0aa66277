/*
 * Butter Knife view binder for FastPayDialogFragment that passes target, finder and source to a
 * new unbinder and returns it.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FastPayDialogFragmentUnbinder;

public final class FastPayDialogFragment_ViewBinder implements ViewBinder<FastPayDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, FastPayDialogFragment target, Object source) {
    return new FastPayDialogFragmentUnbinder<>(target, finder, source);
  }
}
