package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * Base of the input bars. It watches the window's visible frame: when the soft keyboard takes
 * the lower part of it, OnSoftPop gets the keyboard's height; when it goes, OnSoftClose. A new
 * height reaches onSoftKeyboardHeightChanged, so that panels can take the keyboard's place.
 */
public abstract class AutoHeightLayout extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    protected Context mContext;
    protected int mSoftKeyboardHeight;
    private boolean softKeyboardPop;
    private int maxVisibleBottom;

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        getWindowVisibleDisplayFrame(frame);
        maxVisibleBottom = Math.max(maxVisibleBottom, frame.bottom);
        int covered = maxVisibleBottom - frame.bottom;
        // Less than a fifth of the window hidden is a bar, not a keyboard.
        if (covered > maxVisibleBottom / 5) {
            if (!softKeyboardPop || covered != mSoftKeyboardHeight) {
                softKeyboardPop = true;
                OnSoftPop(covered);
            }
        } else if (softKeyboardPop) {
            softKeyboardPop = false;
            OnSoftClose();
        }
    }

    public boolean isSoftKeyboardPop() {
        return softKeyboardPop;
    }

    public void OnSoftPop(int height) {
        if (mSoftKeyboardHeight != height) {
            mSoftKeyboardHeight = height;
            onSoftKeyboardHeightChanged(height);
        }
    }

    public void OnSoftClose() {
    }

    public abstract void onSoftKeyboardHeightChanged(int height);
}
