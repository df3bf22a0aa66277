/*
 * Stores the tab bar and the view pager of a RankContentFragment in its fields by id, and sets
 * both to null again when unbound.
 */
package com.mm.michat.home.ui.fragment;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;

/**
 * Binds the views of RankContentFragment by id and clears them on unbind.
 */
public class RankContentFragment_ViewBinding<T extends RankContentFragment> implements Unbinder {
  public T target;

  public RankContentFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup throws at bind time if the layout lacks the id or holds another view type.
    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
