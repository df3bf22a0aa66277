package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Simple view binder that does nothing more than call through to the synthesized view binding.
 */
public final class MineMountsActivity_ViewBinder implements ViewBinder<MineMountsActivity> {
    @Override
    public Unbinder bind(Finder finder, MineMountsActivity target, Object source) {
        // Hands binding to MineMountsActivity_ViewBinding, which also serves as the returned
        // Unbinder.
        return new MineMountsActivity_ViewBinding<>(target, finder, source);
    }
}
