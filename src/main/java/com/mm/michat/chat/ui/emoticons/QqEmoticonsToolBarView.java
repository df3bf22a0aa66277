package com.mm.michat.chat.ui.emoticons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;

/**
 * The page-set toolbar of the chat keyboards: the button of the shown set stands on a gray tile.
 */
public class QqEmoticonsToolBarView extends EmoticonsToolBarView {
    private static final int COLOR_SELECTED = 0xFFE5E5E5;

    public QqEmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onToolItemSelected(View item, boolean selected) {
        item.setBackgroundColor(selected ? COLOR_SELECTED : 0);
    }
}
