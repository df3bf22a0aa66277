package com.mm.michat.zego.widgets.giftAnimal;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The "x3" count beside a gift in the floating gift and bullet chat banners.
 */
public class GiftCountTextView extends AppCompatTextView {
    public GiftCountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
