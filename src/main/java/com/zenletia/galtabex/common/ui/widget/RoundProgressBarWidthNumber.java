/*
 * Draws a ring-shaped progress indicator with its percentage as text, reusing the paint, bar
 * height and colors inherited from the horizontal number bar. The constructor reads the ring
 * radius, thickens the stroke and switches the paint to round-capped strokes. onMeasure then
 * forces a square size and refits the radius to it. setExactProgress keeps the raw float for the
 * label and passes a clamped integer to the base progress. onDraw paints the unreached ring, then
 * the reached arc, then the label.
 */
package com.zenletia.galtabex.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.galtabex.library.base.utils.DensityUtil;
import com.zenletia.galtabex.R;

/**
 * 带有数字的圆形进度条。
 */
public class RoundProgressBarWidthNumber extends HorizontalProgressBarWithNumber {

    /**
     * 圆环的半径
     */
    private int mRadius;
    /**
     * Unclamped value shown in the label; the arc uses the integer progress of the base class
     * instead.
     */
    private float mCurrentProgress;

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundProgressBarWithNumber);

        // 获取半径大小,默认40dp
        mRadius = (int) mTypedArray.getDimension(
                0,
                DensityUtil.dip2px(context, 40));

        mTypedArray.recycle();

        // The inherited bar height becomes the ring's stroke width, 2.5 times thicker than the
        // horizontal bar.
        mHeight = (int) (mHeight * 2.5f);

        mPaint.setStyle(Style.STROKE);
        mPaint.setAntiAlias(true); // 消除锯齿
        mPaint.setDither(true);
        mPaint.setStrokeCap(Cap.ROUND); // 让圆形进度条有弧度
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec,
                                          int heightMeasureSpec) {
        // The wanted size is the diameter, plus one stroke width (half a stroke spills past the
        // radius on each side), plus padding.
        int width = mRadius * 2 + mHeight
                + getPaddingLeft() + getPaddingRight();
        width = resolveSize(width, widthMeasureSpec);
        int height = mRadius * 2 + mHeight
                + getPaddingTop() + getPaddingBottom();
        height = resolveSize(height, heightMeasureSpec);
        // Taking the smaller side keeps the view square, and the radius is then refit to it: a
        // 200px square with 10px left and right padding and a 20px stroke gives (200-10-10-20)/2 =
        // 80.
        int resultSize = Math.min(width, height);
        mRadius = (resultSize - getPaddingLeft() - getPaddingRight() - mHeight) / 2;
        setMeasuredDimension(resultSize, resultSize);
    }

    public void setExactProgress(float progress){
        mCurrentProgress = progress;
        //大于0%,小于1%,设置progress为1.
        if (progress > 0 && progress < 1){
            progress = 1.0f;
        }
        //大于99%,小于100%,设置progress为99.
        if (progress > 99 && progress < 100){
            progress = 99.0f;
        }
        setProgress((int) progress);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {

        String text = mCurrentProgress + "%";

        // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
        float textWidth = mPaint.measureText(text);

        // 计算baseline
        float offset = (mPaint.descent() + mPaint.ascent()) / 2;

        canvas.save();
        // Shifting by half a stroke puts the ring's outer edge on the padding, so the ring's
        // centre sits at (mRadius, mRadius) in these coordinates.
        canvas.translate(getPaddingLeft() + mHeight / 2, getPaddingTop() + mHeight / 2);
        mPaint.setStyle(Style.STROKE);

        // 画未到达部分的圆环
        {
            // 设置画笔相关属性
            mPaint.setColor(mUnreachedColor);
            mPaint.setStrokeWidth(mHeight);

            // 圆心的x坐标
            int centerX = mRadius;
            // 圆心的y坐标
            int centerY = centerX;

            canvas.drawCircle(centerX, centerY, mRadius, mPaint);
        }

        // 画已到达部分的圆弧
        {

            // 设置画笔相关属性
            mPaint.setColor(mReachedColor);
            mPaint.setStrokeWidth(mHeight);

            // Progress 25 of max 100 gives 90 degrees. drawArc starts at 0 degrees, the 3 o'clock
            // position, and sweeps clockwise.
            float sweepValue = getProgress() * 1.0f / getMax() * 360;

            RectF oval = new RectF(0, 0, mRadius * 2, mRadius * 2);
            canvas.drawArc(oval, 0, sweepValue, false, mPaint); // 根据进度画圆弧
        }

        canvas.save();
        mPaint.setStyle(Style.FILL);
        String defText = "0.0%";
        //如果当前进度为零,在圆环中心绘制文字
        if (defText.equals(text)){
            canvas.drawText(text, mRadius - textWidth / 2, mRadius - offset, mPaint);
        }else {
            drawRotateText(canvas, text, textWidth, 90);
        }
        canvas.restore();
    }

    /**
     * 以中心点为轴旋转angle度后绘制文字
     * @param canvas 画布
     * @param text 字符串
     */
    private void drawRotateText(Canvas canvas, String text, float textWidth, float angle) {
        // The canvas is rotated by -angle around the ring centre and later back by +angle, so
        // drawing that follows is unrotated. With 90, the text runs from bottom to top.
        canvas.rotate(-angle, mRadius, mRadius);
        float x = mRadius - textWidth / 2.6f;
        float y = mRadius;
        canvas.drawText(text, x, y, mPaint);
        //旋转之后重新回来
        canvas.rotate(angle, mRadius, mRadius);
    }
}
