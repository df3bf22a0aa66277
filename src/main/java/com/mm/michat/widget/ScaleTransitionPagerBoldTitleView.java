/*
 * Adds bold text to the scaling tab title: selecting a tab makes its title bold, and deselecting
 * it makes it normal again.
 */
package com.mm.michat.widget;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Scaling, colour-blending tab title whose text is bold while it is selected.
 */
public class ScaleTransitionPagerBoldTitleView extends ScaleTransitionPagerTitleView {

    public ScaleTransitionPagerBoldTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // defaultFromStyle uses the default font, so this replaces any custom typeface set on the
        // title.
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
}
