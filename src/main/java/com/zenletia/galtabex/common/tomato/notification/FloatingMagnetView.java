package com.zenletia.galtabex.common.tomato.notification;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A floating view that the user can drag; let go, it snaps to the nearer side edge and turns
 * small (setSmallIcon). A tap on the small view makes it big again (setIcon); a tap on the big
 * view goes to the listener.
 */
public class FloatingMagnetView extends FrameLayout {

    private static final int SNAP_DURATION = 200;

    private MagnetViewListener mMagnetViewListener;
    private boolean mSmallState;
    private float mDownRawX;
    private float mDownRawY;
    private float mDownViewX;
    private float mDownViewY;
    private boolean mDragging;
    private final int mTouchSlop;

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setMagnetViewListener(MagnetViewListener magnetViewListener) {
        mMagnetViewListener = magnetViewListener;
    }

    public boolean isSmallState() {
        return mSmallState;
    }

    /** Shows the normal, big look. */
    public void setIcon() {
        mSmallState = false;
    }

    /** Shows the small look at the edge. */
    public void setSmallIcon() {
    }

    /** Whether the view's centre is in the left half of its parent. */
    public boolean isNearestLeft() {
        View parent = (View) getParent();
        int parentWidth = parent != null ? parent.getWidth() : getResources().getDisplayMetrics().widthPixels;
        return getX() + getWidth() / 2f < parentWidth / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mDownViewX = getX();
                mDownViewY = getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                if (!mDragging && (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop)) {
                    mDragging = true;
                }
                if (mDragging) {
                    setX(mDownViewX + dx);
                    setY(clampY(mDownViewY + dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    moveToEdge();
                } else {
                    onTap();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    moveToEdge();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Snaps to the nearer side edge and turns small. */
    public void moveToEdge() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        float targetX = isNearestLeft() ? 0 : parent.getWidth() - getWidth();
        animate().x(targetX).setDuration(SNAP_DURATION).start();
        mSmallState = true;
        setSmallIcon();
    }

    /** Removes the view from its parent and tells the listener. */
    public void onRemove() {
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
        if (mMagnetViewListener != null) {
            mMagnetViewListener.onRemove(this);
        }
    }

    private void onTap() {
        if (mSmallState) {
            setIcon();
        } else if (mMagnetViewListener != null) {
            mMagnetViewListener.onClick(this);
        }
    }

    private float clampY(float y) {
        View parent = (View) getParent();
        if (parent == null) {
            return y;
        }
        return Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
    }
}
