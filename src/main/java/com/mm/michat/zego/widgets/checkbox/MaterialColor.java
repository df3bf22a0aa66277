/*
 * Colour constants packed as ARGB ints, with a nested set giving a default light palette whose
 * accent reuses the teal value.
 */
package com.mm.michat.zego.widgets.checkbox;

import android.graphics.Color;

public class MaterialColor {
    public static final int material_deep_teal_500 = 0xff009688;

    public static final class DefaultLight {
        public static final int colorPrimary      = 0xffbdbdbd;
        public static final int colorPrimaryDark  = 0xff757575;
        public static final int colorAccent       = material_deep_teal_500;
        /**
         * Parsed at class load. The zero alpha byte makes this highlight fully transparent.
         */
        public static final int colorControlHighlight =  Color.parseColor("#00ffffff");
    }
}
