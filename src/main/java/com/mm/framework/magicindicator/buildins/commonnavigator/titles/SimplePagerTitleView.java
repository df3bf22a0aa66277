/*
 * A centred, single-line TextView title, cut with an ellipsis at the end, that switches between
 * two colours on selection and reports its text's measured bounds, centred in the view, as its
 * content area. Subclasses read both colours through the protected fields and may fill in the
 * empty enter and leave hooks.
 */
package com.mm.framework.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.mm.framework.magicindicator.buildins.UIUtil;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * A text title that takes the selected colour when selected and the normal colour otherwise.
 */
public class SimplePagerTitleView extends TextView implements IMeasurablePagerTitleView {
    /**
     * Both colours are 0 until their setters are called.
     */
    protected int mSelectedColor;
    protected int mNormalColor;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    /**
     * Width of the glyph bounds of the current text, not of the view.
     */
    private int contentWidth() {
        String text = getText() == null ? "" : getText().toString();
        Rect bound = new Rect();
        getPaint().getTextBounds(text, 0, text.length(), bound);
        return bound.width();
    }

    /**
     * Taken from font metrics rather than the text, so the height is the same for any string.
     */
    private int contentHeight() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        return (int) (metrics.bottom - metrics.top);
    }

    @Override
    public int getContentLeft() {
        // Example: a view 120 wide with text 60 wide gives content from 30 to 90.
        return getWidth() / 2 - contentWidth() / 2;
    }

    @Override
    public int getContentTop() {
        return getHeight() / 2 - contentHeight() / 2;
    }

    @Override
    public int getContentRight() {
        return getWidth() / 2 + contentWidth() / 2;
    }

    @Override
    public int getContentBottom() {
        return getHeight() / 2 + contentHeight() / 2;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }
}
