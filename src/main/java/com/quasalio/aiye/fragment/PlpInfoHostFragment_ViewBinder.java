/*
 * Tells ButterKnife how to bind PlpInfoHostFragment: bind passes the target, finder and source to
 * PlpInfoHostFragmentUnbinder and returns it so the caller can unbind later.
 */
package com.quasalio.aiye.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PlpInfoHostFragmentUnbinder;

public final class PlpInfoHostFragment_ViewBinder implements ViewBinder<PlpInfoHostFragment> {
    @Override
    public Unbinder bind(Finder finder, PlpInfoHostFragment target, Object source) {
        return new PlpInfoHostFragmentUnbinder<>(target, finder, source);
    }
}
