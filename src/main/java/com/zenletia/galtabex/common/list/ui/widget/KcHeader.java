/*
 * Pull-to-refresh header that plays a four-frame image loop while the user pulls past the
 * threshold, then a one-shot finish animation with a status text. The refresh framework drives it
 * through onUIPositionChange: a pull ratio above 1 starts the looping animator, and a return to 0
 * resets the image and text. playFinishAnim, which nothing in this class calls, cancels the loop
 * and sets startPlayFinishAnim so that position changes cannot restart the loop until the finish
 * frames end.
 */
package com.zenletia.galtabex.common.list.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.galtabex.library.base.utils.XLoggerUtils;
import com.zenletia.galtabex.R;
import com.zenletia.galtabex.databinding.LayoutFinishAnimBinding;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class KcHeader extends FrameLayout implements PtrUIHandler {

    /**
     * Length in milliseconds of the one-pass finish animation; the refresh loop also uses 500 for
     * each cycle.
     */
    public static final long END_ANIM_TIME = 500;
    private ValueAnimator mRefreshAnim;
    private static final String TAG = "KcHeader";
    private final LayoutFinishAnimBinding mChildDatabinding;
    private int[] mRefreshRes = new int[]{
            R.drawable.loading1,
            R.drawable.loading2,
            R.drawable.loading3,
            R.drawable.loading4
    };
    private int[] mFinishRes = new int[]{
            R.drawable.loading1,
            R.drawable.loading2,
            R.drawable.loading3,
            R.drawable.loading4
    };
    /**
     * The layout is inflated without a parent and then added, making it the single child this
     * constructor attaches.
     */
    public KcHeader(Context context) {
        super(context);
        mChildDatabinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.layout_finish_anim, null, false);
        addView(mChildDatabinding.getRoot());
        mChildDatabinding.animImg.setImageResource(R.drawable.loading1);
    }

    @Override
    public void onUIReset(PtrFrameLayout ptrFrameLayout) {

    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {
        mChildDatabinding.animImg.setImageResource(R.drawable.loading1);
        mChildDatabinding.stateText.setText("正在刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {

    }


    /**
     * True from the start of playFinishAnim until the finish animator ends; onUIPositionChange
     * reads it to keep the refresh loop from starting.
     */
    private boolean startPlayFinishAnim;

    public void playFinishAnim() {
        // The text changes 300 ms later, partway through the 500 ms frame sequence, independent of
        // the animator.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mChildDatabinding.stateText.setText("刷新完成");
            }
        }, 300);
        startPlayFinishAnim = true;
        stopRefreshAnim();
        ValueAnimator finishAnim = ValueAnimator.ofInt(0, 4);
        finishAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt(0, 4) reaches 4 at the last frame, which would index past the four-entry
                // array, so it is clamped: values 0, 1, 2, 3, 4 map to frames 0, 1, 2, 3, 3.
                int index = Math.min(3, (Integer) animation.getAnimatedValue());
                mChildDatabinding.animImg.setImageResource(mFinishRes[index]);
            }
        });
        finishAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startPlayFinishAnim = false;
            }
        });
        finishAnim.setDuration(END_ANIM_TIME);
        finishAnim.start();
    }

    private void startRefreshAnim(){
        // Created once and reused; later calls only restart it.
        if (mRefreshAnim == null) {
            mRefreshAnim = ValueAnimator.ofInt(0, 4);
            mRefreshAnim.setRepeatCount(ValueAnimator.INFINITE);
            mRefreshAnim.setRepeatMode(ValueAnimator.RESTART);
            mRefreshAnim.setDuration(500);
            mRefreshAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int index = Math.min(3, (Integer) animation.getAnimatedValue());
                    int res = mRefreshRes[index];
                    mChildDatabinding.animImg.setImageResource(res);
                }
            });
        }
        // Position callbacks arrive on every move, so without this check each one would restart
        // the loop from frame 0.
        if (!mRefreshAnim.isRunning()) {
            XLoggerUtils.i(TAG, "start");
            mRefreshAnim.start();
        }
    }

    private void stopRefreshAnim() {
        if (mRefreshAnim != null) {
            XLoggerUtils.i(TAG, "cancel");
            mRefreshAnim.cancel();
        }
    }


    @Override
    public void onUIPositionChange(PtrFrameLayout ptrFrameLayout, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // A ratio above 1 means the pull has gone past the indicator's reference distance.
        if (ptrIndicator.getCurrentPercent() > 1 && !startPlayFinishAnim) {
            startRefreshAnim();
        }
        if (ptrIndicator.getCurrentPercent() == 0) {
            onUIRefreshPrepare(ptrFrameLayout);
        }
    }
}
