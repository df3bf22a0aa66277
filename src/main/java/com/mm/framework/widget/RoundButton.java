package com.mm.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.mm.michat.R;

/**
 * A text button on a round-cornered fill. The fill is a GradientDrawable (callers recolour it
 * through getBackground()); its colour comes from rb_backgroundColor or a plain colour background,
 * its corner radius from rb_radius, or half the height when none is given.
 */
public class RoundButton extends AppCompatTextView {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int DEFAULT_COLOR = Color.parseColor("#FFD8BF");

    private final GradientDrawable mFill = new GradientDrawable();
    private float mRadius = -1;

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundButton);
        Drawable given = getBackground();
        int color = given instanceof ColorDrawable ? ((ColorDrawable) given).getColor() : DEFAULT_COLOR;
        color = a.getColor(R.styleable.RoundButton_rb_backgroundColor, color);
        mRadius = a.getDimension(R.styleable.RoundButton_rb_radius, -1);
        a.recycle();
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "gravity") == null) {
            setGravity(Gravity.CENTER);
        }
        if (given == null || given instanceof ColorDrawable) {
            mFill.setColor(color);
            if (mRadius >= 0) {
                mFill.setCornerRadius(mRadius);
            }
            setBackground(mFill);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mRadius < 0) {
            mFill.setCornerRadius(Math.min(w, h) / 2f);
        }
    }
}
