/*
 * Draws a filled circle centred in the view, its diameter equal to the view's width, in a color
 * given as a color resource id. Calling setColor stores the id and triggers a redraw, and an id of
 * 0 draws nothing.
 */
package com.galtabex.live.main.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleBackgroundView extends View {

    /**
     * Color resource id, not a color value; it stays 0 until setColor is called, so nothing is
     * drawn before then.
     */
    private int mColor;

    public CircleBackgroundView(Context context) {
        super(context);
    }

    public CircleBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mColor != 0) {
            int y = getHeight() / 2;
            int sx = getWidth() / 2;
            // The radius is half the width, so a view taller than it is wide shows gaps above and
            // below the circle, while a wider one has the circle cut at top and bottom.
            int radius = sx;
            Paint paint = new Paint();
            paint.setAntiAlias(false);
            paint.setColor(getResources().getColor(mColor));
            canvas.drawCircle(sx, y, radius, paint);
        }
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }
}
