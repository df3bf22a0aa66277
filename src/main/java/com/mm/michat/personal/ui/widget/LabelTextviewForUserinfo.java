/*
 * Styles a text view as a small pink label chip in code, so no XML attributes are needed. It sets
 * padding, a 12sp text size, the text colour, a rounded GradientDrawable background and equal
 * margins on every side. All sizes go through DensityUtil.dp2px with the context.
 */
package com.mm.michat.personal.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.DensityUtil;

/**
 * One label of a user's profile, drawn as a small rounded chip.
 */
public class LabelTextviewForUserinfo extends AppCompatTextView {

    public LabelTextviewForUserinfo(Context context) {
        this(context, null);
    }

    public LabelTextviewForUserinfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padH = DensityUtil.dp2px(context, 10);
        int padV = DensityUtil.dp2px(context, 4);
        setPadding(padH, padV, padH, padV);
        // The size is given in sp, so the label follows the user's font scale.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setTextColor(Color.parseColor("#FF5A7F"));
        GradientDrawable chip = new GradientDrawable();
        chip.setColor(Color.parseColor("#FFF0F4"));
        chip.setCornerRadius(DensityUtil.dp2px(context, 12));
        setBackground(chip);
        // These margins take effect only in a parent layout that reads MarginLayoutParams.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = DensityUtil.dp2px(context, 4);
        lp.setMargins(margin, margin, margin, margin);
        setLayoutParams(lp);
    }
}
