/*
 * Replaces ProgressBar's drawable with three pieces drawn along the vertical centre: the reached
 * line, the percent text just after it, and the unreached line up to the end. onMeasure sizes the
 * height to fit the thicker of bar and text.
 */
package com.zenletia.galtabex.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar with its percentage written at the end of the reached part.
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The thickness of the bar, in px. */
    protected int mHeight;
    protected int mReachedColor = 0xFFFF7A00;
    protected int mUnreachedColor = 0xFFE5E5E5;
    protected int mTextColor = 0xFFFF7A00;
    /** Gap between the bar and the text, in px. */
    protected int mTextOffset;

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        // This style attribute gives the base ProgressBar its horizontal, determinate mode.
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mHeight = (int) (2 * density);
        mTextOffset = (int) (6 * density);
        mPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int textHeight = (int) (mPaint.descent() - mPaint.ascent());
        // Width is taken from the spec as it is. Height is the vertical padding plus the thicker
        // of the bar and the text line, then fitted to the spec.
        int height = getPaddingTop() + getPaddingBottom() + Math.max(mHeight, textHeight);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(getPaddingLeft(), getHeight() / 2f);
        int barWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // The percent is a whole number rounded down, so 1 of 3 shows 33%. A max of 0 is read as
        // 1.
        String text = getProgress() * 100 / Math.max(getMax(), 1) + "%";
        float textWidth = mPaint.measureText(text);
        // Progress scales only the width left after the text and its two gaps. Width 300, text 20,
        // gap 12 and progress 50 of 100 give (300-20-24)/2 = 128.
        float reachedEnd = (barWidth - textWidth - mTextOffset * 2) * getProgress() / Math.max(getMax(), 1);

        mPaint.setStrokeWidth(mHeight);
        mPaint.setStyle(Paint.Style.FILL);
        if (reachedEnd > 0) {
            mPaint.setColor(mReachedColor);
            canvas.drawLine(0, 0, reachedEnd, 0, mPaint);
        }
        mPaint.setColor(mTextColor);
        canvas.drawText(text, reachedEnd + mTextOffset, -(mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        // In that example the unreached line runs from 128+24+20 = 172 to 300.
        float unreachedStart = reachedEnd + mTextOffset * 2 + textWidth;
        if (unreachedStart < barWidth) {
            mPaint.setColor(mUnreachedColor);
            canvas.drawLine(unreachedStart, 0, barWidth, 0, mPaint);
        }
        canvas.restore();
    }
}
