/*
 * A SmoothCompoundButton whose only change is the drawer for its mark. The constructors pass
 * straight to the base class.
 */
package com.mm.michat.zego.widgets.checkbox;

import android.content.Context;
import android.util.AttributeSet;

public class SmoothCheckBox extends SmoothCompoundButton {
    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothCheckBox(Context context) {
        super(context);
    }

    /**
     * Called by the base class, which passes in the mark colour and size. A
     * SmoothMarkDrawerCheckBox built with them draws the check mark.
     */
    @Override
    public SmoothMarkDrawer makeSmoothMarkDrawer(Context context, int mMarkColor, int mMarkSize) {
        return new SmoothMarkDrawerCheckBox(context, mMarkColor, mMarkSize);
    }
}
