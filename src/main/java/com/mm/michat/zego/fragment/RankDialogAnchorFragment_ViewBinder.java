/*
 * Gives Butter Knife the binding for RankDialogAnchorFragment: bind just builds a
 * RankDialogAnchorFragment_ViewBinding, which does all the view lookups.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Use this viewbinder to register your fragment
 */
public final class RankDialogAnchorFragment_ViewBinder implements ViewBinder<RankDialogAnchorFragment>{

    @Override
    public Unbinder bind(Finder finder, final RankDialogAnchorFragment target, Object source) {
        return new RankDialogAnchorFragment_ViewBinding<>(target, finder, source);
    }

}
