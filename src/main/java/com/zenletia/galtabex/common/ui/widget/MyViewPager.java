/*
 * Lets the pager claim a gesture only when the finger's travel is mostly horizontal. Both touch
 * handlers measure the offset from the point stored at ACTION_DOWN in onInterceptTouchEvent and
 * pass its absolute x and y parts to isScrollViewPager. That result replaces ViewPager's own
 * answer on release in onInterceptTouchEvent, and on every move and release in onTouchEvent.
 */
package com.zenletia.galtabex.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.galtabex.library.base.utils.XLoggerUtils;

public class MyViewPager extends ViewPager {

    private  float startX;
    private float startY;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ViewPager still processes every event; its answer is returned unchanged for actions
        // other than ACTION_UP.
        boolean consume = super.onInterceptTouchEvent(ev);
        // 获得Action() 获取触摸事件发生的位置
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                float endX = ev.getX();
                float endY = ev.getY();
                float distanceX = Math.abs(endX) - Math.abs(startX);
                float distanceY = Math.abs(endY) - Math.abs(startY);
                //控制ViewPager是否可以左右滑动
                consume = isScrollViewPager(Math.abs(distanceX), Math.abs(distanceY));

                startX = endX;
                startY = endY;
                break;
        }
        return consume;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The start point comes from onInterceptTouchEvent, so both handlers share startX and
        // startY.
        boolean consume = super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            // Move and up share one test, so the returned value is recomputed from the start point
            // on every move.
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float endX = ev.getX();
                float endY = ev.getY();
                float distanceX = Math.abs(endX) - Math.abs(startX);
                float distanceY = Math.abs(endY) - Math.abs(startY);
                consume = isScrollViewPager(Math.abs(distanceX), Math.abs(distanceY));
                break;
        }
        return consume;
    }


    /**
     * @param distanceX 起点手指X轴触摸坐标与终点手指触摸坐标X的差值
     * @param distanceY 起点手指Y轴触摸坐标与终点手指触摸坐标Y的差值
     * @return boolean true 横向滑动，允许切换ViewPager
     */
    private boolean isScrollViewPager(float distanceX, float distanceY) {
        //计算两点之间的距离
        double d = Math.sqrt(Math.pow(Math.abs(distanceX), 2) + Math.pow(Math.abs(distanceY), 2));
        // d is the straight-line length of the travel. For distanceX=30 and distanceY=10, d is
        // about 31.62 and 30/d about 0.949, above √2/2 ≈ 0.707, so the result is true; for 10 and
        // 30 the ratio is about 0.316 and it stays false. At exactly 45° the squares are equal and
        // the result is false.
        boolean result = false;
        /*
         * 角a为X轴与两点连线之间的夹角，cos a = distanceX / d ；
         * X轴位移大于Y轴位移，且cos a 大于二分之根号二（即夹角小于45度）时，才允许viewPager切换
         */
        if (Math.pow(Math.abs(distanceX), 2) > Math.pow(Math.abs(distanceY), 2) && (distanceX / d) <= 1 && (distanceX / d) > Math.sqrt(2) / 2) {
            result = true;
        }
        XLoggerUtils.i("AAAA", " distanceX = " + distanceX + "    distanceY = " + distanceY + "  cosA=" + (distanceX / d) + "  " + (Math.sqrt(2) / 2) + " boolean : " + result);
        return result;
    }


}
