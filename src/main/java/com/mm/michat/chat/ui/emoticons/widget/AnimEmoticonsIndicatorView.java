/*
 * Adds an animation to in-set page turns: after the base row is rebuilt and marked, the new dot
 * starts at half size and grows back to full over 200 ms. Switching sets goes through playTo and
 * is not animated.
 */
package com.mm.michat.chat.ui.emoticons.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;

/**
 * Page dots whose newly marked dot grows in when the page turns within a set.
 */
public class AnimEmoticonsIndicatorView extends EmoticonsIndicatorView {

    public AnimEmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        super.playBy(oldPosition, newPosition, pageSetEntity);
        View dot = getChildAt(newPosition);
        // getChildAt gives null for an index past the row. Reporting the same position again does
        // not restart the grow.
        if (dot != null && oldPosition != newPosition) {
            dot.setScaleX(0.5f);
            dot.setScaleY(0.5f);
            dot.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
    }
}
