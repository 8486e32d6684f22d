/*
 * Draws its text by hand with a vertical two-color gradient in place of the normal TextView text
 * drawing. init picks two colors, from styled attributes when present and otherwise black and
 * gray, and scales each color's alpha by a transparency factor. onDraw builds a fresh
 * LinearGradient from those colors on every pass and draws the text centered in the measured box.
 */
package com.zenletia.galtabex.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenletia.galtabex.R;

public class LinearGradientTextView extends AppCompatTextView {

    private int mViewWidth = 0;

    private Paint mPaint;
    private LinearGradient mLinearGradient;
    private Rect mTextBound = new Rect();
    //两个渐变色，不设置的话，默认为黑色和灰色
    private int[] mColorArr;
    //渐变色的透明度，默认值1；范围 0（完全透明） - 1（完全不透明）
    private float[] mTransparentArr;

    public LinearGradientTextView(Context context) {
        super(context);
        init(context, null);
    }

    public LinearGradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @SuppressWarnings("deprecation")
    private void init(Context context, AttributeSet attrs) {
        // Defaults used when no attributes are given; with factors of 1 the default colors keep
        // their own alpha.
        mTransparentArr = new float[]{1, 1};
        mColorArr = new int[]{getColorId(R.color.black), getColorId(R.color.gray_99)};
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LinearGradientTextView);
            float leftTransparentValue = 1;
            // Styleable index 3 holds the left transparency and 1 the right, while 2 and 0 hold
            // the left and right colors; a missing value keeps the default.
            if (array.hasValue(3)) {
                leftTransparentValue = array.getFloat(3, 1);
            }
            float rightTransparentValue = 1;
            if (array.hasValue(1)) {
                rightTransparentValue = array.getFloat(1, 1);
            }
            mTransparentArr = new float[]{leftTransparentValue, rightTransparentValue};

            int leftColor = getColorId(R.color.black);
            if (array.hasValue(2)) {
                leftColor = array.getColor(2, getColorId(R.color.black));
            }
            int rightColor = getColorId(R.color.gray_99);
            if (array.hasValue(0)) {
                rightColor = array.getColor(0, getColorId(R.color.gray_99));
            }
            mColorArr = new int[]{applyTransparency(leftColor, leftTransparentValue),
                    applyTransparency(rightColor, rightTransparentValue)};
            array.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mViewWidth = getMeasuredWidth();
        mPaint = getPaint();
        String mTipText = getText().toString();
        mPaint.getTextBounds(mTipText, 0, mTipText.length(), mTextBound);
        // x0 and x1 are both the horizontal center, so the gradient runs from the first color at
        // the top to the second at the bottom, repeating beyond the view height.
        mLinearGradient = new LinearGradient(mViewWidth / 2, 0, mViewWidth / 2, getMeasuredHeight(), mColorArr, null, Shader.TileMode.REPEAT);
        mPaint.setShader(mLinearGradient);
        // x is half the width minus half the text width, and the baseline is half the height plus
        // half the text height. super.onDraw is not called, so this is the only text drawn.
        canvas.drawText(mTipText, getMeasuredWidth()/2-mTextBound.width()/2, getMeasuredHeight()/2+mTextBound.height()/2, mPaint);
    }

    private int getColorId(int resID) {
        return getContext().getResources().getColor(resID);
    }

    private int applyTransparency(int color, float transparent) {
        // Scales the color's existing alpha: for alpha 255 and a factor of 0.5, 127.5 rounds to
        // 128, while the RGB parts stay unchanged.
        int alpha = Math.round(Color.alpha(color) * transparent);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
