package com.mm.michat.trtc.videochat.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The small text label of a live-room message (a badge before the sender's name), laid out and
 * painted off screen so that the message can show it inline.
 */
public class DrawablePaintTextView extends AppCompatTextView {

    public DrawablePaintTextView(Context context) {
        super(context);
    }

    public DrawablePaintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
