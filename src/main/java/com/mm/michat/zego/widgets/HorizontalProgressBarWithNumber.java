/*
 * Progress bar drawn as a rounded grey track with a rounded coloured fill, plus optional
 * percentage text and an optional end circle, whose value can be animated. Colours, text size and
 * bar heights come from the HorizontalProgressBarWithNumber styleable attributes in the
 * constructor. onMeasure fixes the track rectangle and the usable width, which onDraw then scales
 * by getProgress()/getMax(). setExtendProgress and setProgressNum drive ProgressBarAnim, which on
 * each frame computes currentProgress plus a fraction of resultProgress, calls setProgress and
 * reports the integer to the listener; the view's tag serves the animation as an Integer finished
 * flag.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

import com.mm.michat.R;

public class HorizontalProgressBarWithNumber extends ProgressBar {
    /**
     * painter of all drawing things
     */
    public Paint mPaint = new Paint();
    /**
     * progress end color
     */
    public int mReachedBarColor;
    /**
     * progress still shown color
     */
    public int mUnReachedBarColor;
    /**
     * paint color of the text show on the progressBar
     */
    public int mTextColor;
    /**
     * text size of the text show on the progressBar
     */
    public int mTextSize = sp2px(1);
    /**
     * height of reach progress bar
     */
    public int mReachedProgressBarHeight = dp2px(2);
    /**
     * height of unReach progress bar
     */
    public int mUnReachedProgressBarHeight = dp2px(2);
    /**
     * the progressBar width except padding not in xml but set in code
     */
    public int mRealWidth;
    /**
     * default text size
     */
    private static final int DEFAULT_TEXT_SIZE = 1;
    /**
     * default progress Bar's height
     */
    private static final int DEFAULT_HEIGHT_REACHED_PROGRESS_BAR = 2;

    private static final int DEFAULT_CIRCLE_COLOR = 0xFF3F51B5;
    /**
     * default progress Bar's unReached part height
     */
    private static final int DEFAULT_HEIGHT_UNREACHED_PROGRESS_BAR = 2;
    /**
     * color of the circle drawn at the end of the reached part
     */
    public int mCircleColor = DEFAULT_CIRCLE_COLOR;

    public boolean mIfDrawText = true;
    /**
     * whether draw a circle around the progressBar
     */
    public boolean mIfDrawCircle = false;


    /**
     * currentProgress is the value an animation starts from, and only the end of a
     * setExtendProgress animation updates it; resultProgress is the distance the next animation
     * covers.
     */
    private float currentProgress;
    private float resultProgress;
    private boolean noNeedBg = false;
    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs,
                                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attribute defaults fall back to the field initializers (1 sp text, 2 dp bars), which run
        // before this body; the paint takes the size and colour only after they are read.
        obtainStyledAttributes(attrs);
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(mTextColor);
        mPaint.setAntiAlias(true);
        uncoveredRectF = new RectF();
        coveredRectF = new RectF();
        anim = new ProgressBarAnim();
        // The tag starts as Integer 0 because ProgressBarAnim casts it to int on every frame.
        setTag(0);
    }
    private RectF uncoveredRectF;
    private RectF coveredRectF;
    private ProgressBarAnim anim;

    private void obtainStyledAttributes(AttributeSet attrs) {
        // init values from custom attributes
        final TypedArray attributes = getContext().obtainStyledAttributes(
                attrs, R.styleable.HorizontalProgressBarWithNumber);

        mTextColor = attributes
                .getColor(
                        R.styleable.HorizontalProgressBarWithNumber_progress_text_color,
                        Color.parseColor("#ffffff"));
        mTextSize = (int) attributes
                .getDimension(
                        R.styleable.HorizontalProgressBarWithNumber_progress_text_size,
                        mTextSize);
        mCircleColor = attributes
                .getColor(
                        R.styleable.HorizontalProgressBarWithNumber_progress_len_color,
                        Color.parseColor("#00000000"));
        mReachedBarColor = attributes
                .getColor(
                        R.styleable.HorizontalProgressBarWithNumber_progress_reached_color,
                        Color.parseColor("#FF7A20"));
        mUnReachedBarColor = attributes
                .getColor(
                        R.styleable.HorizontalProgressBarWithNumber_progress_unreached_color,
                        Color.parseColor("#D8D8D8"));
        mReachedProgressBarHeight = (int) attributes
                .getDimension(
                        R.styleable.HorizontalProgressBarWithNumber_progress_reached_bar_height,
                        mReachedProgressBarHeight);
        mUnReachedProgressBarHeight = (int) attributes
                .getDimension(
                        R.styleable.HorizontalProgressBarWithNumber_progress_unreached_bar_height,
                        mUnReachedProgressBarHeight);
        // Any non-zero progress_text_visibility turns the percentage text off, while the default 0
        // keeps it.
        int textVisible = attributes
                .getInt(R.styleable.HorizontalProgressBarWithNumber_progress_text_visibility,
                        0);
        if (textVisible != 0) {
            mIfDrawText = false;
        }
        attributes.recycle();

        dp2px(1);
        dp2px(1);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        measureHeight(heightMeasureSpec);
        // The height set here is mReachedProgressBarHeight in every measure mode, and the width is
        // taken as the parent gives it.
        setMeasuredDimension(width, mReachedProgressBarHeight);
        mRealWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
        // The track spans the unpadded width. Its top sits above the view by both vertical
        // paddings and its bottom at the bar height less the bottom padding, e.g. 0 to 6 for a 6
        // px bar with no padding.
        uncoveredRectF.set(0, 0 - getPaddingTop() - getPaddingBottom(), mRealWidth, mReachedProgressBarHeight-getPaddingBottom());
    }
    public float getCurrentProgress(){
        return currentProgress;
    }
    @Override
    public synchronized void onDraw(Canvas canvas) {
        float percent = (float) getProgress() / (float) getMax();
        // The fill width is truncated to whole pixels: progress 30 of max 100 on a 200 px track
        // gives 60.
        float reachProgressWidth = (int) (mRealWidth * percent);
        String text = getProgress() + "%";
        float textPercentWidth = mPaint.measureText(text);

        float textVerticalOffset = (mPaint.descent() + mPaint.ascent()) / 2;
        // Integer division halves the bar height plus vertical padding, e.g. (6+0+0)/2 = 3; this
        // value is used as the circle's radius, with the circle centred on the fill's end at y 0.
        float yCircle = (mReachedProgressBarHeight + getPaddingBottom() + getPaddingTop()) /2;
        if (!noNeedBg){
            mPaint.setColor(mUnReachedBarColor);
            canvas.drawRoundRect(uncoveredRectF, 25, 25, mPaint);
        }
        if (reachProgressWidth > -1) {
            mPaint.setColor(mReachedBarColor);
            coveredRectF.set(0, 0 - getPaddingTop() - getPaddingBottom(), reachProgressWidth, mReachedProgressBarHeight-getPaddingBottom());
            canvas.drawRoundRect(coveredRectF, 25, 25, mPaint);
        }
        if (mIfDrawCircle) {
            mPaint.setColor(mCircleColor);
            canvas.drawCircle(reachProgressWidth, 0, yCircle, mPaint);
        }
        if (mIfDrawText) {
            mPaint.setColor(mTextColor);
            // The text is centred on the fill's end and then shifted 50 px left; y is minus the
            // average of descent and ascent, so the glyphs centre on y 0.
            canvas.drawText(text, reachProgressWidth - textPercentWidth / 2 -50, -textVerticalOffset, mPaint);

        }
    }
    private float progressNum;
    public void setExtendProgress(float progress) {
        // Only positive values that differ from currentProgress animate. From 40 to 70,
        // resultProgress is 30 and the fill runs over 200 ms. Going down, e.g. 40 to 20, restarts
        // from 0 with resultProgress 20 and duration 0, so the bar jumps; the first value, while
        // currentProgress is still 0, also jumps. A value of 0 sets the progress directly and
        // leaves currentProgress untouched, and negative values do nothing.
        if (progress > 0 && progress != currentProgress) {
            resultProgress = progress - currentProgress;
            if (resultProgress < 0) {
                resultProgress = progress;
                currentProgress = 0F;
            }
            if (currentProgress != 0) {
                anim.setDuration(200);
            } else {
                anim.setDuration(0);
            }
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // This becomes the base for the next call. Because it is set only on
                    // completion, a call made mid-animation measures its step from the previous
                    // run's starting value.
                    currentProgress = progress;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // Clears a finished flag left by an earlier run, so the first frame is not skipped.
            setTag(0);
            startAnimation(anim);
        } else if (progress == 0) {
            setProgress(0);
        }
    }

    private OnAnimProgressListener listener;

    public void setOnAnimProgressListener(OnAnimProgressListener listener) {
        this.listener = listener;
    }

    public void setProgressNum(float progressNum, int animduring) {
        // Animates from currentProgress by progressNum over animduring ms; nothing in this method
        // updates currentProgress.
        this.resultProgress = progressNum;
        anim.setDuration(animduring);
        startAnimation(anim);
    }

    public class ProgressBarAnim extends Animation {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Tag 1 is set by the final frame, so a further transformation before the next
            // start returns without touching the progress and clears the flag.
            if ((int) getTag() == 1) {
                setTag(0);
                return;
            }
            // getMax() cancels out, leaving interpolatedTime times resultProgress: at t = 0.5 with
            // resultProgress 30, starting from 40, the result is 55.
            float progress =
                    interpolatedTime * getMax() * resultProgress / getMax();
            progress += currentProgress;
            int p = (int) progress;
            if (listener != null) {
                listener.onProgress(p);
            }
            setProgress(p);
            postInvalidate();
            // (int) interpolatedTime is 0 until the last frame, where it becomes 1 and marks the
            // run as finished.
            setTag((int) interpolatedTime);
        }
    }
    public interface OnAnimProgressListener {
        void onProgress(float progress);
    }
    /**
     * @param heightMeasureSpec
     * @return return the height of the measured progressBar
     */
    private int measureHeight(int heightMeasureSpec) {
        // EXACTLY takes the parent's size. Otherwise the result is the padding plus the largest of
        // both bar heights and the text height, capped by the parent's size under AT_MOST; e.g. no
        // padding, 2 px bars and 14 px text give 14.
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int result;
        if (mode == MeasureSpec.EXACTLY) {

            result = size;

        } else {

            float textHeight = mPaint.descent() - mPaint.ascent();

            result = (int) (getPaddingTop() + getPaddingBottom()
                    + Math.max(Math.max(mReachedProgressBarHeight, mUnReachedProgressBarHeight), Math.abs(textHeight)));

            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }
        return result;
    }

    /**
     * Converts dp to pixels with the display density and truncates toward zero; sp2px does the
     * same with the scaled font density.
     */
    public int dp2px(int dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, getResources().getDisplayMetrics());
    }

    public int sp2px(int spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                spVal, getResources().getDisplayMetrics());
    }

    /**
     * Shares the value 0 with the default of progress_text_visibility, under which text is drawn;
     * it hides View.VISIBLE, which is also 0.
     */
    public static final int VISIBLE = 0;

}
