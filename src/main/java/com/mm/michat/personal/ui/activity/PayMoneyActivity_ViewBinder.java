/*
 * Hands ButterKnife a PayMoneyActivityBinding for the given target, finder and source, which it
 * returns as the Unbinder for PayMoneyActivity's views.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PayMoneyActivityBinding;

/**
 * <p/>
 * 描述：Activity与布局的绑定类
 * <p/>
 */
public final class PayMoneyActivity_ViewBinder implements ViewBinder<PayMoneyActivity> {
    @Override public Unbinder bind(Finder finder, PayMoneyActivity target, Object source) {

        return new PayMoneyActivityBinding<>(target, finder, source);
    }
}
