package com.mm.michat.zego.widgets.giftAnimal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A gift's row in the gift animation; it stays SHOW_TIME milliseconds, the time in which the
 * gift dialogs count down their combo sending.
 */
public class GiftItemLayout extends LinearLayout {
    public static final int SHOW_TIME = 3000;

    public GiftItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
