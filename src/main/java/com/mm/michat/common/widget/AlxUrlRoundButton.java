package com.mm.michat.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.mm.framework.widget.RoundButton;

/**
 * A RoundButton whose text may hold links, which open when tapped, as in AlxUrlTextView.
 */
public class AlxUrlRoundButton extends RoundButton {

    public AlxUrlRoundButton(Context context) {
        super(context);
    }

    public AlxUrlRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        AlxUrlTextView.enableLinks(this, text);
    }
}
