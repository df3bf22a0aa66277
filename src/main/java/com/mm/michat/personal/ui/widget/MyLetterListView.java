/*
 * Draws the index letters from top to bottom in equal cells and reports the letter under the
 * finger. onDraw and onTouchEvent both divide the view's height by the number of letters, so a
 * touch maps to the cell where that letter is drawn.
 */
package com.mm.michat.personal.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter bar beside an index list: the letters A to Z from top to bottom; touching one tells
 * the listener its letter.
 */
public class MyLetterListView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private static final String[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".split("");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getHeight() / (float) LETTERS.length;
        // The text is 80% of the cell height or of the width, whichever is smaller, so each letter
        // fits both ways.
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits at 80% of the cell's height. With 40px cells, the first letter's
            // baseline is at 32px and the second's at 72px.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The cast truncates toward zero, so a y slightly above the top still gives index 0. A y
        // at or past the bottom gives an index past the end and is ignored.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (index >= 0 && index < LETTERS.length && listener != null) {
            listener.onTouchingLetterChanged(LETTERS[index]);
        }
        // Consuming every event, ACTION_DOWN included, keeps the move events coming. The listener
        // is therefore called on each move, even while the letter stays the same.
        return true;
    }
}
