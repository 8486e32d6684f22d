/*
 * Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh:SmartRefreshLayout, jcenter, not
 * served): pull-to-refresh around one content view. Pulling down while the content is at its top
 * slides the content and the header down (damped); releasing past the header's height keeps the
 * header shown and calls the refresh listener, and finishRefresh() slides it back after the delay
 * the header asks for. The header hears every state change and movement.
 */
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Touch handling in onInterceptTouchEvent and onTouchEvent feeds moveSpinner while the finger
 * drags, then release on lift, which animates to the header height or back to zero. The spinner
 * field holds that offset, and applySpinner and onLayout turn it into the translationY of both
 * header and content. Every state change passes through setState, so the header is told once per
 * change. Nested scrolling is not handled here, unlike the library.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {

    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;
    private static final int ANIMATION_MS = 300;

    private RefreshHeader header;
    private View content;
    private OnRefreshListener refreshListener;
    private RefreshState state = RefreshState.None;
    private int headerHeight;
    private int spinner;
    private final int touchSlop;
    private float downY;
    private boolean dragging;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        if (header != null) {
            addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            header.onInitialized(this, headerHeight, maxDragHeight());
        }
        return this;
    }

    // children get margin params, as the library's own LayoutParams are
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return this;
    }

    @Override
    public RefreshKernel setState(RefreshState newState) {
        RefreshState old = state;
        if (old != newState) {
            state = newState;
            if (header != null) {
                header.onStateChanged(this, old, newState);
            }
        }
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state != RefreshState.Refreshing && state != RefreshState.RefreshReleased) {
            return this;
        }
        setState(RefreshState.RefreshFinish);
        int delay = header == null ? 0 : header.onFinish(this, true);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSpinner(0, RefreshState.None);
            }
        }, Math.max(0, delay));
        return this;
    }

    private int maxDragHeight() {
        return (int) (headerHeight * MAX_DRAG_RATE);
    }

    private View content() {
        if (content == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (header == null || child != header.getView()) {
                    content = child;
                    break;
                }
            }
        }
        return content;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View contentView = content();
        if (contentView != null) {
            measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                height = contentView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            }
        }
        if (header != null) {
            View headerView = header.getView();
            headerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (headerView.getMeasuredHeight() > 0 && headerView.getMeasuredHeight() != headerHeight) {
                headerHeight = headerView.getMeasuredHeight();
                header.onInitialized(this, headerHeight, maxDragHeight());
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View contentView = content();
        if (contentView != null) {
            int left = getPaddingLeft();
            int top = getPaddingTop();
            contentView.layout(left, top, left + contentView.getMeasuredWidth(), top + contentView.getMeasuredHeight());
        }
        if (header != null) {
            View headerView = header.getView();
            headerView.layout(0, -headerHeight, headerView.getMeasuredWidth(), 0);
            headerView.setTranslationY(spinner);
        }
        if (contentView != null) {
            contentView.setTranslationY(spinner);
        }
    }

    private boolean contentAtTop() {
        View contentView = content();
        return contentView == null || !contentView.canScrollVertically(-1);
    }

    private boolean canPull() {
        return isEnabled() && (state == RefreshState.None || state == RefreshState.PullDownCanceled);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && dy > touchSlop && canPull() && contentAtTop()) {
                    dragging = true;
                    downY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (event.getY() - downY > touchSlop && canPull() && contentAtTop()) {
                        dragging = true;
                        downY = event.getY();
                    } else {
                        return false;
                    }
                }
                // The offset is a straight half of the finger's travel, clamped to 0 to 2.5 header
                // heights. With a 60 px header, 100 px of travel gives 50 px, and 400 px gives 200
                // px, which is cut to 150. The library instead damps the pull along a curve.
                moveSpinner((int) Math.min(maxDragHeight(), Math.max(0, (event.getY() - downY) * DRAG_RATE)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }

    private void moveSpinner(int offset) {
        if (animator != null) {
            animator.cancel();
        }
        spinner = offset;
        setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        applySpinner(true);
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            setState(RefreshState.RefreshReleased);
            animateSpinner(headerHeight, RefreshState.Refreshing);
        } else {
            setState(RefreshState.PullDownCanceled);
            animateSpinner(0, RefreshState.None);
        }
    }

    private void animateSpinner(int target, final RefreshState endState) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(ANIMATION_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                spinner = (Integer) animation.getAnimatedValue();
                applySpinner(false);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                animator = null;
                setState(endState);
                if (endState == RefreshState.Refreshing) {
                    if (header != null) {
                        header.onStartAnimator(SmartRefreshLayout.this, headerHeight, maxDragHeight());
                    }
                    if (refreshListener != null) {
                        refreshListener.onRefresh(SmartRefreshLayout.this);
                    }
                }
            }
        });
        animator.start();
    }

    private void applySpinner(boolean isDragging) {
        View contentView = content();
        if (contentView != null) {
            contentView.setTranslationY(spinner);
        }
        if (header != null) {
            // The header always slides by the same offset as the content, and its
            // getSpinnerStyle() is never read here, whereas the library places the header by that
            // style.
            header.getView().setTranslationY(spinner);
            header.onMoving(isDragging, headerHeight == 0 ? 0 : spinner * 1f / headerHeight, spinner,
                    headerHeight, maxDragHeight());
        }
    }
}
