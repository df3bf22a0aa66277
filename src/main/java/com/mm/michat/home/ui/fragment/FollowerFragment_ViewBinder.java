/*
 * Butter Knife binder for FollowerFragment: bind passes the fragment, finder and source to a
 * FollowerFragmentViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FollowerFragmentViewBinding;

public final class FollowerFragment_ViewBinder implements ViewBinder<FollowerFragment> {
    @Override public Unbinder bind(Finder finder, FollowerFragment target, Object source) {
        return new FollowerFragmentViewBinding<>(target, finder, source);
    }
}
