package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Simple view binder that does nothing more than call through to the synthesized view binding.
 */
public final class MountsShopActivity_ViewBinder implements ViewBinder<MountsShopActivity> {
    @Override
    public Unbinder bind(Finder finder, MountsShopActivity target, Object source) {
        // Hands binding to MountsShopActivity_ViewBinding, which also serves as the returned
        // Unbinder.
        return new MountsShopActivity_ViewBinding<>(target, finder, source);
    }
}
