/*
 * Draws danmaku (scrolling comments) in two ways. A danmaku whose tag holds a map is drawn as a
 * background drawable sized to its text, with white text inside it. Any other danmaku falls
 * through to the stock text stuffer. measure() and drawDanmaku() must agree on the tagged layout:
 * width is text plus two right margins, and height comes from the image height. drawText() is
 * suppressed for tagged items, so cached text is not drawn on top of the custom rendering.
 */
package com.mm.michat.zego.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.SimpleTextCacheStuffer;

public class MyDanMuCacheStuffer extends SimpleTextCacheStuffer {

    private int TEXT_RIGHT_PADDING;
    private float TEXT_SIZE;
    private float TEMP_HEIGHT;
    private float HEAD_LEFT_MARGIN;
    private float IMAGEHEIGHT;
    private float LEFTMARGE;
    private float RIGHTMARGE;

    public MyDanMuCacheStuffer(Activity activity) {
        // All sizes are turned into pixels once, from the activity's display metrics. The drawing
        // methods then reuse them without needing a Context.
        TEMP_HEIGHT = dp2px(activity, 8f);
        HEAD_LEFT_MARGIN = dp2px(activity, 4f);
        LEFTMARGE = dp2px(activity, 5f);
        RIGHTMARGE = dp2px(activity, 10f);
        IMAGEHEIGHT = dp2px(activity, 30f);

        TEXT_SIZE = sp2px(activity, 13f);

    }

    /**
     * Crops to a square taken from the top-left corner, side equal to the shorter edge. It draws
     * an antialiased circle, then uses SRC_IN to keep the bitmap's pixels only where the circle
     * is.
     */
    private Bitmap getCircleBitmap(Bitmap bitmap) {
        int minWidth = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap output = Bitmap.createBitmap(minWidth, minWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawCircle(minWidth / 2, minWidth / 2, minWidth / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 5dp at density 1.5 gives 7.5 + 0.5 = 8.
        return (int) (dpValue * scale + 0.5);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    @Override
    public void clearCaches() {
        super.clearCaches();
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread, master.flame.danmaku.danmaku.model.android.AndroidDisplayer.DisplayerConfig displayConfig) {
        // A tagged danmaku must carry a String under "content" and a Drawable under "danmabg". A
        // missing entry fails inside measureText or setBounds.
        if (danmaku.tag != null) {
            Map<String, Object> tagMap = (Map<String, Object>) danmaku.tag;
            String van = (String)tagMap.get("content");
            Drawable bitmapDrawable = (Drawable) tagMap.get("danmabg");

            Paint mTextPaint = new Paint();
            mTextPaint.setTextSize(TEXT_SIZE);

            // 右边距间距
            float width = (int)mTextPaint.measureText(van) + left + RIGHTMARGE*2;
            float height = top + IMAGEHEIGHT;
            bitmapDrawable.setBounds(new Rect((int)left, (int)top, (int)width, (int)height));
            bitmapDrawable.draw(canvas);

            // 文字 绘制模式
            mTextPaint.setColor(Color.WHITE);
            float xPoint = left +RIGHTMARGE;
            // The baseline is the drawable's vertical centre minus half of (fontMetrics.top +
            // bottom). Because top is negative, this places the glyph box centred in the
            // IMAGEHEIGHT-tall background.
            float yPoint = (int)(top + IMAGEHEIGHT/2 - mTextPaint.getFontMetrics().top/2 - mTextPaint.getFontMetrics().bottom/2);

            canvas.drawText(van,xPoint,yPoint,mTextPaint);
        } else {
            super.drawDanmaku(danmaku, canvas, left, top, fromWorkerThread, displayConfig);
        }
    }

    @Override
    public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas,
                         float left, float top, TextPaint paint, boolean fromWorkerThread) {
        // 禁用缓存绘制
        if (danmaku.tag == null) {
            super.drawText(danmaku, lineText, canvas, left, top, paint, fromWorkerThread);
        }
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {

        if (danmaku.tag != null) {
            Map<String, Object> tagMap = (Map<String, Object>) danmaku.tag;
            String content = (String)tagMap.get("content");
            Bitmap headPho = (Bitmap) tagMap.get("bitmap");


            // 文字间距
            paint.setTextSize(TEXT_SIZE);
            // paint's text size is set to TEXT_SIZE first, so the measured width matches the Paint
            // built in drawDanmaku.
            danmaku.paintWidth = paint.measureText(content) + RIGHTMARGE*2;
            // The reserved height is 20% taller than the drawn background, which leaves spare
            // space below each bubble.
            danmaku.paintHeight = IMAGEHEIGHT*1.2f;
        } else {
            super.measure(danmaku, paint, fromWorkerThread);
        }

    }
}
