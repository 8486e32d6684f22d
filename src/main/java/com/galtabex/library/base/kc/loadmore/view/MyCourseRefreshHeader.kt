/*
 * A pull-to-refresh header for SmartRefreshLayout that inflates one child layout and animates it.
 * On a pull, or when the layout starts its refresh animator, an AnimatorSet scales and fades the
 * child in from zero while a repeating ValueAnimator cycles four drawables in an ImageView. When
 * the refresh finishes, the label changes and a runnable cancels the set two seconds later. A new
 * pull within those two seconds removes the pending runnable and restarts the set. Drag movement,
 * primary colors and horizontal drag are ignored.
 */
package com.galtabex.library.base.kc.loadmore.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.galtabex.library.base.kc.R
import com.galtabex.library.base.utils.getViewByResourceId
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

class MyCourseRefreshHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), RefreshHeader {
    /**
     * Created on the first startRefreshAnim call. Its null check also guards building the
     * AnimatorSet, so the set is assembled only once.
     */
    private var mRefreshAnim: ValueAnimator? = null
    /**
     * Set to true while playFinishAnim runs and cleared when that animator ends.
     */
    private var startPlayFinishAnim = false
    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun getView(): View {
        return this
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {

    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {

    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    /**
     * Frame drawables indexed by the animators' 0..4 values. Each value is clamped to size - 1, so
     * a value of 4 shows the fourth frame again.
     */
    private val mRefreshRes = intArrayOf(R.drawable.loading1, R.drawable.loading2, R.drawable.loading3, R.drawable.loading4)
    private val mFinishRes = intArrayOf(R.drawable.loading1, R.drawable.loading2, R.drawable.loading3, R.drawable.loading4)


    override fun setPrimaryColors(vararg colors: Int) {}

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        startRefreshAnim()
    }

    /**
     * Returns a fixed 600 ms to the refresh layout, whether or not the refresh succeeded.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        return 600
    }

    /**
     * Only these two states are handled. Every other state leaves the text and the animation as
     * they are.
     */
    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            RefreshState.PullDownToRefresh -> {
                // A stop posted by an earlier RefreshFinish can still be pending for up to two
                // seconds. Removing it keeps it from cancelling the animation restarted below.
                mChildView.removeCallbacks(stopRefreshAnimRunnable)
                val textView = mChildView.findViewById<TextView>(R.id.state_text)
                textView.text = "下拉刷新"
                // Cancelling first makes the scale and fade-in replay from zero, instead of
                // startRefreshAnim skipping the start because the set is still running.
                animatorSet.cancel()
                startRefreshAnim()
            }
            RefreshState.RefreshFinish -> {
                val textView = mChildView.findViewById<TextView>(R.id.state_text)
                textView.text = "刷新完成"
                // The lazily created Runnable is one instance, so the removeCallbacks call in the
                // pull branch matches this post.
                mChildView.postDelayed(stopRefreshAnimRunnable, 2000)
            }
        }
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {

    }

    /**
     * Cancels the refresh set and steps through mFinishRes once over 500 ms. Animated values 0..4
     * map to indices 0, 1, 2, 3, 3.
     */
    private fun playFinishAnim() {
        startPlayFinishAnim = true
        stopRefreshAnim()
        val finishAnim = ValueAnimator.ofInt(0, 4)
        finishAnim.addUpdateListener { valueAnimator ->
            val index = Math.min(valueAnimator.animatedValue as Int, mFinishRes.size - 1)
            mChildView.findViewById<ImageView>(R.id.anim_img).setImageResource(mFinishRes[index])
        }
        finishAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                startPlayFinishAnim = false
            }
        })
        finishAnim.duration = (500).toLong()
        finishAnim.start()

    }

    /**
     * Builds the set on the first call only. Later calls start it only if it is not running, so
     * repeated calls from onStartAnimator and onStateChanged do not restart an animation already
     * in progress.
     */
    private fun startRefreshAnim() {
        if (mRefreshAnim == null) {
            mRefreshAnim = ValueAnimator.ofInt(0, 4).apply {
                // Because it repeats forever, the set never ends on its own. It stops only when
                // stopRefreshAnim cancels it.
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                duration = 250
                // Each animated value is clamped, for example 4 becomes 3, so the array index
                // stays in range at the end of every 250 ms cycle.
                addUpdateListener { valueAnimator ->
                    val index = Math.min(valueAnimator.animatedValue as Int, mRefreshRes.size - 1)
                    mChildView.let { view ->
                        view.findViewById<ImageView>(R.id.anim_img)
                                .setImageResource(mRefreshRes[index])
                    }
                }
            }
            val scaleDuration = 350L
            // The scale and alpha animators target mChildView itself, so each start grows and
            // fades in the whole child from invisible over 350 ms.
            val scaleXAnim = ObjectAnimator.ofFloat(mChildView, View.SCALE_X, 0f, 1f).apply {
                repeatCount = 0
                duration = scaleDuration
            }

            val scaleYAnim= ObjectAnimator.ofFloat(mChildView, View.SCALE_Y, 0f, 1f).apply {
                repeatCount = 0
                duration = scaleDuration
            }

            val alphaAnim= ObjectAnimator.ofFloat(mChildView, View.ALPHA, 0f, 1f).apply {
                repeatCount = 0
                duration = scaleDuration
            }


            // Both calls add to the same set, and this block runs only while mRefreshAnim is null,
            // so no animator is added twice.
            animatorSet.playTogether(scaleXAnim, scaleYAnim, alphaAnim)
            animatorSet.playSequentially(mRefreshAnim)
        }
        if (!animatorSet.isRunning) {
            animatorSet.start()
        }
    }

    /**
     * Shared by the start, stop and state callbacks. Cancelling leaves it ready to be started
     * again.
     */
    private val animatorSet = AnimatorSet()
    fun stopRefreshAnim() {
        animatorSet.cancel()
    }

    private val stopRefreshAnimRunnable: Runnable by lazy {
        Runnable { stopRefreshAnim() }
    }

    /**
     * Lazy, so the init block can add it. The inflated layout must contain the anim_img ImageView
     * and the state_text TextView used throughout.
     */
    private val mChildView: View by lazy {
        context.getViewByResourceId(R.layout.default_finish_anim_layout)
    }

    /**
     * Only shows the first frame again. It does not cancel a running set.
     */
    fun reset() {
        mChildView.findViewById<ImageView>(R.id.anim_img).setImageResource(R.drawable.loading1)
    }

    /**
     * Adds the child and shows the first frame before any animation runs.
     */
    init {
        addView(mChildView)
        mChildView.findViewById<ImageView>(R.id.anim_img).setImageResource(R.drawable.loading1)
    }
}
