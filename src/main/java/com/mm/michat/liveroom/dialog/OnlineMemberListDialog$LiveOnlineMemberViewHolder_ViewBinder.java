/*
 * ButterKnife binder for OnlineMemberListDialog.LiveOnlineMemberViewHolder. bind passes target,
 * finder and source to a new LiveOnlineMemberViewHolder_ViewBinding and returns it as the
 * Unbinder.
 */
package com.mm.michat.liveroom.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveOnlineMemberViewHolder_ViewBinding;

public final class OnlineMemberListDialog$LiveOnlineMemberViewHolder_ViewBinder implements ViewBinder<OnlineMemberListDialog.LiveOnlineMemberViewHolder> {
    @Override
    public Unbinder bind(Finder finder, OnlineMemberListDialog.LiveOnlineMemberViewHolder target, Object source) {
        return new LiveOnlineMemberViewHolder_ViewBinding<>(target, finder, source);
    }
}
