/*
 * Hands ButterKnife a new WebDialog_ViewBinding for each bind request on a WebDialog and its view
 * source.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebDialog_ViewBinder implements ViewBinder<WebDialog> {
    @Override
    public Unbinder bind(Finder finder, WebDialog target, Object source) {
        return new WebDialog_ViewBinding<>(target, finder, source);
    }
}
