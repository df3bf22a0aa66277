package com.mm.framework.magicindicator.buildins;

import android.content.Context;

/**
 * dp to pixel conversion for the indicator's sizes.
 */
public final class UIUtil {

    private UIUtil() {
    }

    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
