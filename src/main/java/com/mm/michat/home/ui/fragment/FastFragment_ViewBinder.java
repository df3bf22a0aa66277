/*
 * Butter Knife view binder for FastFragment that builds an unbinder from target, finder and source
 * and returns it.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FastFragmentUnbinder;

public final class FastFragment_ViewBinder implements ViewBinder<FastFragment> {
  @Override
  public Unbinder bind(Finder finder, FastFragment target, Object source) {
    return new FastFragmentUnbinder<>(target, finder, source);
  }
}
