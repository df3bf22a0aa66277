/*
 * Tells ButterKnife how to bind PlpInfoTrendFragment: bind passes the target, finder and source to
 * PlpInfoTrendFragmentUnbinder and returns it so the caller can unbind later.
 */
package com.quasalio.aiye.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PlpInfoTrendFragmentUnbinder;

public final class PlpInfoTrendFragment_ViewBinder implements ViewBinder<PlpInfoTrendFragment> {
    @Override
    public Unbinder bind(Finder finder, PlpInfoTrendFragment target, Object source) {
        return new PlpInfoTrendFragmentUnbinder<>(target, finder, source);
    }
}
