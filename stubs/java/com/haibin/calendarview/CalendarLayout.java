/*
 * Stand-in for haibin CalendarView's CalendarLayout (com.haibin:calendarview 3.6, not served):
 * holds a CalendarView and the content below it (the child that is a CalendarScrollView, else the
 * other child). Dragging up shrinks the month to the week of the selected day, the content sliding
 * up over the calendar; dragging down while the content is scrolled to its top opens the month
 * again. The content's translationY follows the drag, from 0 (month) to minus the height of five
 * rows (week).
 */
package com.haibin.calendarview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    /** The content below the calendar tells whether it is scrolled to its top. */
    public interface CalendarScrollView {
        boolean isScrollToTop();
    }

    private CalendarView calendarView;
    private View content;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float startTranslation;
    private boolean dragging;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Finds the calendar and the content among the children, once. */
    private boolean findChildren() {
        if (calendarView != null) {
            return content != null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarView) {
                calendarView = (CalendarView) child;
            } else if (child instanceof CalendarScrollView || content == null) {
                content = child;
            }
        }
        return calendarView != null && content != null;
    }

    private int range() {
        return calendarView == null ? 0 : calendarView.itemHeight() * 5;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!findChildren() || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            return;
        }
        // The content is as tall as the space left under the week row, so nothing shows below it when shrunk.
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom()
                - calendarView.weekBarHeight() - calendarView.itemHeight();
        content.measure(MeasureSpec.makeMeasureSpec(content.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
    }

    private boolean contentAtTop() {
        return !(content instanceof CalendarScrollView) || ((CalendarScrollView) content).isScrollToTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!findChildren()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                    boolean expanded = calendarView.isMonthMode();
                    if ((expanded && dy < 0) || (!expanded && dy > 0 && contentAtTop())) {
                        startDrag(ev.getY());
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    private void startDrag(float y) {
        dragging = true;
        downY = y;
        startTranslation = content.getTranslationY();
        if (!calendarView.isMonthMode()) {
            calendarView.monthView().setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!findChildren()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDrag(event.getY());
                }
                float translation = Math.max(-range(), Math.min(0, startTranslation + event.getY() - downY));
                translate(translation);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    boolean shrink = calendarView.isMonthMode()
                            ? content.getTranslationY() < -range() / 4f
                            : content.getTranslationY() < -range() * 3 / 4f;
                    animateTo(shrink ? -range() : 0);
                }
                return true;
            default:
                return true;
        }
    }

    private void translate(float translation) {
        content.setTranslationY(translation);
        // The month grid moves up so that the selected row reaches the top as the content does.
        int range = range();
        calendarView.monthView().setTranslationY(range == 0 ? 0 : translation * calendarView.selectedRow() / 5f);
    }

    private void animateTo(final int target) {
        ValueAnimator animator = ValueAnimator.ofFloat(content.getTranslationY(), target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                translate((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                calendarView.setMonthMode(target == 0);
            }
        });
        animator.start();
    }
}
