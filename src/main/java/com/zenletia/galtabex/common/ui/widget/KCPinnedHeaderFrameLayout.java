/*
 * Overlays a header view supplied by a listener on top of the frame's children and turns taps on
 * that header into numbered slice clicks. Setting the listener fetches the header and applies a
 * top padding. onMeasure then records the header's measured size, onLayout places the header at
 * its current top, and dispatchDraw paints it after the regular children. onTouchEvent uses the
 * recorded width and height to decide whether a touch belongs to the header. On release it finds
 * which of mPinnedHeaderNumber equal horizontal slices was hit and reports it through
 * clickPinnedHeader.
 */
package com.zenletia.galtabex.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.galtabex.library.base.utils.XLoggerUtils;
import com.zenletia.galtabex.R;

/**
 * 滚动时悬浮指针头部；
 * 使用： 使用onFrameLayoutHeaderListener监听；
 */
public class KCPinnedHeaderFrameLayout extends FrameLayout {

    private String          TAG                    = KCPinnedHeaderFrameLayout.class.getSimpleName();

    /**
     * 悬浮头部View
     */
    private View            mHeaderView;
    /**
     * 横向分为几份，默认两份;即点中的是头部View中第几份;
     */
    private int             mPinnedHeaderNumber    = 2;

    /**
     * Header size from the last onMeasure; both stay 0 until a header is set and measured, so no
     * touch matches the header before then.
     */
    private int             mHeaderWidth;
    private int             mHeaderHeight;

    /**
     * Set on ACTION_DOWN and cleared on the first ACTION_UP, so at most one click is reported per
     * press.
     */
    private boolean         mTouchEventDown        = false;
    /**
     * Returned from onTouchEvent; true on a down inside the header keeps the rest of that gesture
     * coming to this view.
     */
    private boolean         mIsInterceptTouch      = false;

    private OnFrameLayoutHeaderListener mOnFrameLayoutHeaderListener;


    public KCPinnedHeaderFrameLayout(Context context){
        super(context);
        initView();
    }
    public KCPinnedHeaderFrameLayout(Context context, AttributeSet attr){
        super(context, attr);
        initView();
    }

    public KCPinnedHeaderFrameLayout(Context context, AttributeSet attr, int defStyle){
        super(context, attr, defStyle);
        initView();
    }

    private void initView(){
        setFadingEdgeLength(0);
        // At construction mHeaderHeight is still 0, so this clears the top padding; the real
        // padding is applied when a header is set.
        setPadding(0,mHeaderHeight,0,0);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(mHeaderView == null){
            return;
        }
        // Measures the header with the frame's own specs; its width and height feed both onLayout
        // and the hit tests in onTouchEvent.
        measureChild(mHeaderView,widthMeasureSpec,heightMeasureSpec);
        mHeaderWidth = mHeaderView.getMeasuredWidth();
        mHeaderHeight = mHeaderView.getMeasuredHeight();

        XLoggerUtils.i(TAG,"KCPinnedHeaderFrameLayout onMeasure.......");
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if(mHeaderView == null){
            return;
        }
        // Keeps the header's existing vertical offset and resets its left edge to 0, so the header
        // spans x from 0 to mHeaderWidth.
        int delta = mHeaderView.getTop();
        mHeaderView.layout(0,delta,mHeaderWidth,mHeaderHeight+delta);

        XLoggerUtils.i(TAG,"KCPinnedHeaderFrameLayout onLayout........");
    }

    @Override protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if(mHeaderView != null) {
            // Drawn after super.dispatchDraw so the header is painted over the other children.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    @Override public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchEventDown = true;
                mIsInterceptTouch = false;
                // A down inside the header rectangle makes this method return true; a down
                // elsewhere returns false, and Android then sends no later events of that gesture
                // to this view.
                if(x <= mHeaderWidth && y <= mHeaderHeight){
                    mIsInterceptTouch = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if(mTouchEventDown) {
                    mTouchEventDown = false;
                    if (y < mHeaderHeight) {
                        //计算焦点位置.
                        int pickNumber = 0;
                        // Slice i covers x strictly between (i-1)*w/n and i*w/n. With w=300 and
                        // n=2, x=100 picks 1 and x=200 picks 2, while x=0 or x=150 lies on a
                        // boundary and picks nothing. If n is 0 or less the loop does not run and
                        // nothing is picked.
                        for (int i = 1; i <= mPinnedHeaderNumber; i++) {
                            if (x > (i - 1) * mHeaderWidth / mPinnedHeaderNumber
                                    && x < (mHeaderWidth * i / mPinnedHeaderNumber)) {
                                pickNumber = i;
                            }
                        }
                        // Only a hit slice fires the callback; the header is then re-laid out and
                        // redrawn so changes made inside clickPinnedHeader show.
                        if(pickNumber > 0) {
                            mOnFrameLayoutHeaderListener.clickPinnedHeader(pickNumber,mHeaderView);
                            forceRefreshHeaderView();
                            mIsInterceptTouch = true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                    break;
        }
        return mIsInterceptTouch;
    }

    /**
     * Asks for a new layout pass, and postInvalidate schedules the redraw so it can be called from
     * any thread.
     */
    public void forceRefreshHeaderView(){
        requestLayout();
        postInvalidate();
    }

    /**
     *
     * @param number 头部悬浮部分几扇区中的选中，默认两扇区;
     * @param onFrameLayoutHeaderListener
     */
    public void setOnFrameLayoutHeaderListener(int number,OnFrameLayoutHeaderListener onFrameLayoutHeaderListener){
        // Sets the slice count used by later hit tests before the listener and header are
        // installed.
        mPinnedHeaderNumber = number;
        setOnFrameLayoutHeaderListener(onFrameLayoutHeaderListener);
    }

    public void setOnFrameLayoutHeaderListener(OnFrameLayoutHeaderListener onFrameLayoutHeaderListener){
        mOnFrameLayoutHeaderListener = onFrameLayoutHeaderListener;
        // A null listener drops the header and zeroes its size, so touches and drawing ignore it;
        // the padding set earlier is left as it is.
        if(onFrameLayoutHeaderListener == null){
            mHeaderView = null;
            mHeaderWidth = mHeaderHeight = 0;
            return;
        }
        mHeaderView = onFrameLayoutHeaderListener.getPinnedHeader();
        if(mHeaderView == null){
            return;
        }
        // The top padding comes from a dimension resource, not from the header's measured height.
        setPadding(0,(int) getResources().getDimension(R.dimen.frag_lesson_live_or_back_pinnedheader_paddingtop),0,0);
        requestLayout();
        postInvalidate();
    }

    /**
     * getPinnedHeader is read once per setOnFrameLayoutHeaderListener call; clickPinnedHeader
     * receives a 1-based slice index and the header view.
     */
    public interface OnFrameLayoutHeaderListener{
        View getPinnedHeader();
        void clickPinnedHeader(int pinnedHeaderIndex,View headerView);
    }
}
