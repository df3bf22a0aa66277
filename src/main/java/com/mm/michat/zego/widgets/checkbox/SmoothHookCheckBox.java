package com.mm.michat.zego.widgets.checkbox;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The check box of the pay and lucky-draw dialogs: a SmoothCheckBox whose checked box shows a
 * hook (tick).
 */
public class SmoothHookCheckBox extends SmoothCheckBox {
    public SmoothHookCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
