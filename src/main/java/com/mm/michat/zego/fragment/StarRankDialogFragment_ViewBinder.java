/*
 * Creates a StarRankDialogFragment_ViewBinding for the given fragment and view source, so
 * ButterKnife can fill the fragment's bound view fields.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StarRankDialogFragment_ViewBinder implements ViewBinder<StarRankDialogFragment> {
    @Override
    public Unbinder bind(Finder finder, StarRankDialogFragment target, Object source) {
        return new StarRankDialogFragment_ViewBinding<>(target, finder, source);
    }
}
