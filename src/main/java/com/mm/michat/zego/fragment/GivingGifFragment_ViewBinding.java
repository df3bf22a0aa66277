/*
 * Looks up four required views in the bound source and assigns them to the GivingGifFragment
 * fields that carry @BindView. The constructor does the binding in one pass; unbind clears those
 * fields and the target, so a binding can be released only once.
 */
package com.mm.michat.zego.fragment;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.magicindicator.MagicIndicator;
import com.mm.michat.R;

public class GivingGifFragment_ViewBinding<T extends GivingGifFragment> implements Unbinder {
  public T target;

  public GivingGifFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or has another type, so the fragment's
    // fields are non-null after binding.
    target.rl_content = finder.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.view_bottom = finder.findRequiredViewAsType(source, R.id.view_bottom, "field 'view_bottom'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_content = null;
    target.magic_indicator = null;
    target.viewPager = null;
    target.view_bottom = null;

    this.target = null;
  }
}
