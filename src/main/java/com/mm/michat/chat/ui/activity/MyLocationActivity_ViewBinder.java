/*
 * Connects MyLocationActivity to ButterKnife by returning a MyLocationActivityBinding built from
 * the target activity, the finder and the source.
 */
package com.mm.michat.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MyLocationActivityBinding;

public final class MyLocationActivity_ViewBinder implements ViewBinder<MyLocationActivity> {
    @Override
    public Unbinder bind(Finder finder, MyLocationActivity target, Object source) {
        return new MyLocationActivityBinding<>(target, finder, source);
    }
}
