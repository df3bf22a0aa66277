/*
 * Tab title for a pager indicator that fades its text colour between the normal and selected
 * colours as the page scrolls. On the last tab only, it also swaps a left-hand icon between the
 * selected and normal drawables when that tab is selected or deselected.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.mm.framework.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.mm.michat.R;

import com.mm.framework.magicindicator.buildins.ArgbEvaluatorUtil;
import unnamed.DensityUtil;

public class GifColorTransitionPagerTitleView extends SimplePagerTitleView {

    public GifColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // leavePercent runs from 0 to 1 as the page leaves, so 0 gives mSelectedColor and 1 gives
        // mNormalColor, while 0.5 blends the two halfway; onEnter blends in the reverse direction.
        setTextColor(ArgbEvaluatorUtil.evaluate(leavePercent, mSelectedColor, mNormalColor));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(ArgbEvaluatorUtil.evaluate(enterPercent, mNormalColor, mSelectedColor));

    }

    @Override
    public void onSelected(int index, int totalCount) {
             // Only the last tab carries an icon, for example index 3 of 4 tabs; setBounds is
             // needed because setCompoundDrawables draws at the bounds given, and the 5 dp padding
             // is the gap between icon and text.
             if (index ==totalCount-1){
                 Drawable drawable = getContext().getResources().getDrawable(R.drawable.live_backpack_selected);
                 drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                 this.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(),5.0f));
                 this.setCompoundDrawables(drawable, null, null, null);
             }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (index ==totalCount-1){
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.live_backpack_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(),5.0f));
            this.setCompoundDrawables(drawable, null, null, null);
        }
    }

}
