/*
 * A TextView that draws a grey ">" chevron near its right edge after drawing its text. The
 * constructor defaults the gravity to centre-vertical start when the layout gives no
 * android:gravity, and widens the right padding so the text stops before the chevron.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A settings row: its label on the left and an arrow on the right that shows the row opens
 * something.
 */
public class SuperTextView extends AppCompatTextView {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Paint mArrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mArrow = new Path();
    private final float mArrowSize;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mArrowSize = dp(5);
        mArrowPaint.setStyle(Paint.Style.STROKE);
        mArrowPaint.setStrokeWidth(dp(1.5f));
        mArrowPaint.setColor(Color.parseColor("#999999"));
        // Rows made in code, which have no attrs, always get this gravity.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "gravity") == null) {
            setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        }
        // The chevron tip sits 12 dp from the right edge and is 5 dp deep, so it spans from 17 dp
        // to 12 dp in; 28 dp of padding keeps text clear of it, and a larger padding that is
        // already set is kept.
        int arrowRoom = (int) dp(28);
        if (getPaddingRight() < arrowRoom) {
            setPadding(getPaddingLeft(), getPaddingTop(), arrowRoom, getPaddingBottom());
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Sets the row's label.
     */
    public void setLeftString(CharSequence text) {
        setText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float tipX = getWidth() - dp(12);
        float centerY = getHeight() / 2f;
        mArrow.reset();
        // The three points with a 5 dp size: (tip − 5, cy − 5), (tip, cy) and (tip − 5, cy + 5),
        // which draw two strokes meeting at the tip.
        mArrow.moveTo(tipX - mArrowSize, centerY - mArrowSize);
        mArrow.lineTo(tipX, centerY);
        mArrow.lineTo(tipX - mArrowSize, centerY + mArrowSize);
        canvas.drawPath(mArrow, mArrowPaint);
    }
}
