// Stand-in for the DanmakuFlameMaster library (master.flame.danmaku), which no package registry
// here serves. It does the stuffer's job for plain comments: it measures a comment's text and
// draws it with the paint it is given.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Measures and draws bullet comments as one line of text; subclasses draw their own kinds.
 */
public class SimpleTextCacheStuffer {
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Sets the comment's paint size to its text's width and line height.
     */
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        String text = danmaku.text == null ? "" : danmaku.text.toString();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        danmaku.paintWidth = paint.measureText(text);
        danmaku.paintHeight = metrics.descent - metrics.ascent;
    }

    /**
     * Draws the comment's text with its top-left corner at (left, top).
     */
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread,
                            AndroidDisplayer.DisplayerConfig displayerConfig) {
        String text = danmaku.text == null ? "" : danmaku.text.toString();
        drawText(danmaku, text, canvas, left, top - textPaint.ascent(), textPaint, fromWorkerThread);
    }

    /**
     * Draws one line of the comment's text on its baseline at (left, top).
     */
    public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint,
                         boolean fromWorkerThread) {
        canvas.drawText(lineText, left, top, paint);
    }

    public void clearCaches() {
    }
}
