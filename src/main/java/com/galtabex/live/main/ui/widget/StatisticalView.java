/*
 * Draws one StatisticalLine as a polyline spanning 60 x slots across the view's width. Delays are
 * scaled so that the maximum passed to setLine reaches the full height. The view is flipped
 * vertically so that larger delays draw higher. onMeasure sets the x step and setLine sets the y
 * scale, so setLine gives correct heights only after the view has been measured.
 */
package com.galtabex.live.main.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.galtabex.live.KliveImp;
import com.galtabex.live.model.proto.message.Point;

import java.util.ArrayList;
import java.util.List;

public class StatisticalView extends View {
    private static final String TAG = "StatisticalView";
    private StatisticalLine mStatisticalLine = null;
    /**
     * Pixels per delay unit, set by setLine from the measured height.
     */
    private float mScaleY = 1;
    private float mScaleX = 1;
    private boolean useLines;

    StatisticalView(Context context) {
        super(context);
        init();
    }

    StatisticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    StatisticalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A 180° rotation about the x axis flips the drawing vertically, so y = 0 sits at the
        // bottom edge and larger delays are drawn higher up.
        setRotationX(180);
        useLines = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        KliveImp.INSTANCE.log(TAG, "initLocal");
    }

    public void setLine(StatisticalLine statisticalLine, float maxPort) {
        this.mStatisticalLine = statisticalLine;
        // With a height of 300 and a maximum of 600, each delay unit is 0.5 px, so the maximum
        // reaches the top.
        mScaleY = getMeasuredHeight() / maxPort;
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Integer division: a width of 500 gives a step of 8, so 60 samples end at x = 480.
        mScaleX = getMeasuredWidth() / 60;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mStatisticalLine != null) {
            if (useLines) { // Android 4.4 and later can use this method.
                List<Point> points = new ArrayList<>();
                for (int i = 0; i < mStatisticalLine.ys.size(); i++) {
                    // x starts at one step, not at 0, so sample i sits at (i + 1) steps; the Point
                    // proto here only carries the coordinates.
                    int x = (int) ((i + 1) * mScaleX);
                    points.add(Point.getDefaultInstance().toBuilder().setX(x).setY(mStatisticalLine.ys.get(i) * mScaleY).build());
                }
                // drawLines takes separate segments, so inner points are repeated as end of one and start of the next
                List<Point> poly = new ArrayList<>();
                // Points A, B, C become A, B, B, C, which is two segments, A–B and B–C.
                for (int i = 0; i < points.size(); i++) {
                    if (i == 0 || i == points.size() - 1) {
                        poly.add(points.get(i));
                    } else {
                        poly.add(points.get(i));
                        poly.add(points.get(i));
                    }
                }
                // Coordinates are interleaved as x0, y0, x1, y1 to match the flat array that
                // drawLines reads in groups of four.
                float[] pts = new float[poly.size() * 2];
                for (int i = 0; i < poly.size() * 2; i += 2) {
                    pts[i] = poly.get(i / 2).getX();
                    pts[i + 1] = poly.get(i / 2).getY();
                }
                // With a single sample only two floats exist, fewer than one segment needs, so
                // nothing is drawn until a second sample arrives.
                canvas.drawLines(pts, mStatisticalLine.paint);
            } else {
                // Path fallback for versions before KitKat: the first sample starts the path and
                // each later one adds a line to it.
                Path path = new Path();
                for (int i = 0; i < mStatisticalLine.ys.size(); i++) {
                    int x = (int) ((i + 1) * mScaleX);
                    if (i == 0) {
                        path.moveTo(x, mStatisticalLine.ys.get(i) * mScaleY);
                    } else {
                        path.lineTo(x, mStatisticalLine.ys.get(i) * mScaleY);
                    }
                }
                canvas.drawPath(path, mStatisticalLine.paint);
            }
        }
    }
}
