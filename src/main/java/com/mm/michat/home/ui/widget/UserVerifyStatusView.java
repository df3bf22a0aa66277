package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One verification of a user (real name, real person): its name in its colour, hidden when the
 * user has none.
 */
public class UserVerifyStatusView extends AppCompatTextView {

    public UserVerifyStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** icon is the badge's picture, which the name stands for here. */
    public void setVerifyInfo(String icon, String name, String color) {
        setVisibility(TextUtils.isEmpty(name) ? GONE : VISIBLE);
        setText(name);
        if (!TextUtils.isEmpty(color)) {
            setTextColor(Color.parseColor(color));
        }
    }
}
