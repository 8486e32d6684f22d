/*
 * Stand-in for Android-PickerView 2.x's WheelView (com.bigkoo:pickerview, jcenter, not served; the
 * app used a customised copy): a vertical wheel of the adapter's items, five rows tall, the
 * current item in the middle between two lines in a dark colour and its neighbours fading out
 * grey. Dragging or flinging turns the wheel, which settles on the nearest item; tapping a
 * neighbour turns to it.
 *
 * TEXT_SIZE is the text size in pixels. It is a Number because the app sets it both from an Int
 * and from a Float.
 */
package com.bigkoo.pickerview.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;
    private static final float LINE_SPACING = 2.0f;

    public Number TEXT_SIZE;

    private WheelAdapter adapter;
    private int currentItem;
    /** How far the wheel is dragged from currentItem, in pixels (positive = towards earlier items). */
    private float offset;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private VelocityTracker velocityTracker;
    private float downY;
    private float lastY;
    private ValueAnimator animator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TEXT_SIZE = 18 * context.getResources().getDisplayMetrics().scaledDensity;
        centerPaint.setColor(0xFF2A2A2A);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setColor(0xFFA8A8A8);
        outPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFD5D5D5);
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = clamp(currentItem);
        offset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        setCurrentItem(currentItem, false);
    }

    /** Turns to the item, smoothly or at once. */
    public void setCurrentItem(int index, boolean smooth) {
        index = clamp(index);
        if (smooth) {
            animateOffset((index - currentItem) * itemHeight() + offset, index);
        } else {
            cancelAnimation();
            currentItem = index;
            offset = 0;
            invalidate();
        }
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int clamp(int index) {
        return Math.max(0, Math.min(index, count() - 1));
    }

    private float textSize() {
        return TEXT_SIZE == null ? 0 : TEXT_SIZE.floatValue();
    }

    private float itemHeight() {
        return textSize() * LINE_SPACING;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        if (itemHeight <= 0) {
            return;
        }
        if (getLayoutParams() != null && getLayoutParams().height < 0
                && getMeasuredHeight() != (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom()) {
            requestLayout();
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        int shift = Math.round(offset / itemHeight);
        float rest = offset - shift * itemHeight;
        int middle = currentItem - shift;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = middle + i;
            if (index < 0 || index >= count()) {
                continue;
            }
            float y = centerY + i * itemHeight + rest;
            float distance = Math.abs(y - centerY) / itemHeight;
            Paint paint = distance < 0.5f ? centerPaint : outPaint;
            paint.setTextSize(distance < 0.5f ? textSize() : textSize() * Math.max(0.7f, 1 - 0.1f * distance));
            paint.setAlpha((int) (255 * Math.max(0.2f, 1 - 0.3f * Math.max(0, distance - 0.5f))));
            Paint.FontMetrics metrics = paint.getFontMetrics();
            Object item = adapter.getItem(index);
            canvas.drawText(String.valueOf(item), centerX, y - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelAnimation();
                downY = lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float max = currentItem * itemHeight();
                // The drag is held between the first and last items, so the wheel never wraps
                // around; the library's WheelView can loop when set cyclic, and this stub has no
                // such mode.
                float min = (currentItem - count() + 1) * itemHeight();
                offset = Math.max(min, Math.min(max, offset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float itemHeight = itemHeight();
                int target;
                if (Math.abs(event.getY() - downY) < itemHeight / 4) {
                    // a tap: turn to the item tapped
                    target = clamp(currentItem + Math.round((event.getY() - getHeight() / 2f) / itemHeight));
                } else {
                    velocityTracker.computeCurrentVelocity(1000);
                    float fling = velocityTracker.getYVelocity() * 0.2f;
                    target = clamp(currentItem - Math.round((offset + fling) / itemHeight));
                }
                velocityTracker.recycle();
                velocityTracker = null;
                animateOffset((target - currentItem) * itemHeight + offset, target);
                return true;
            default:
                return true;
        }
    }

    /** Rebases onto the target item, then eases the remaining offset to 0. */
    private void animateOffset(float fromOffset, int target) {
        cancelAnimation();
        currentItem = target;
        offset = fromOffset;
        animator = ValueAnimator.ofFloat(fromOffset, 0f);
        animator.setDuration((long) Math.min(600, 150 + Math.abs(fromOffset) / Math.max(1, itemHeight()) * 60));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
