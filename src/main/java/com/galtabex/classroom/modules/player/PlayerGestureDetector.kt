/*
 * Turns touches on the player area into playback controls. A single tap toggles the controller,
 * and a double tap plays or pauses recorded video. A vertical drag changes the volume on the right
 * half and the window brightness on the left half, while a horizontal drag seeks. The outer
 * onTouchEvent runs first: it offers each event to the player fragment view, fixes the drag axis
 * and handles seeking itself. It passes all other events to the inner listener. The delayed
 * single-tap task and onDoubleTap share hasDoubleClick, and view.isLocked blocks most of these
 * actions.
 */
package com.galtabex.classroom.modules.player

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.provider.Settings
import android.view.GestureDetector
import android.view.MotionEvent
import com.galtabex.classroom.common.log
import com.galtabex.classroom.view.ClassroomActivity

/**
 * The anonymous listener holds the tap and vertical-scroll logic and its own fields, while the
 * detector body keeps the drag-tracking state.
 */
class PlayerGestureDetector(context: Context, val view: ClassPlayerView) : GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {

    private val handler: Handler = Handler()
    /**
     * Starts at -1 to mean that brightness has not yet been read from system settings. Once read,
     * it stays within 0..1 and accumulates scroll steps.
     */
    private var currentBright = -1f
    /**
     * Collects steps of 0.01 or less until their sum passes 0.01. For example, three moves of
     * 0.004 send a single 0.012 update.
     */
    private var pendingVolumePercent = 0f

    /**
     * Set by onDoubleTap and cleared by singleTapTask, so the first tap of a double tap does not
     * also toggle the controller.
     */
    var hasDoubleClick = false

    private val singleTapTask = Runnable {
        if (!hasDoubleClick) {
            view.updateControllerState()
        } else {
            hasDoubleClick = false
        }
    }

    private val dataBinding
        get() = view.classPlayerParams?.dataBinding

    private val parentView
        get() = view.classPlayerParams?.parentView


    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        // Removes any earlier post first, so only one toggle is pending at a time and it runs 200
        // ms after the latest tap.
        handler.removeCallbacks(singleTapTask)
        handler.postDelayed(singleTapTask, 200)
        view.setHideControllerTask()

        return super.onSingleTapUp(e)
    }

    override fun onDoubleTap(e: MotionEvent?): Boolean {
        // Acts only for non-live content with a non-zero duration. When the view is locked,
        // playback is left alone, but the controller is still hidden and the tap is marked as a
        // double tap.
        if (view.presenter?.isLive() != true) {
            if (view.presenter?.videoDuration != 0) {
                if (!view.isLocked.get()) {
                    view.presenter?.playOrPause()
                }
                view.setControllerStatus(false)
                hasDoubleClick = true

                view.setHideControllerTask()
            }
        }
        return super.onDoubleTap(e)
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (view.isLocked.get()) {
            return super.onScroll(e1, e2, distanceX, distanceY)
        }
        val oldX = e1.x
        // Falls back to 1 when the binding or layout is missing, so the divisions below never
        // divide by zero.
        val screenWidth = dataBinding?.playerLayout?.width ?: 1
        val screenHeight = dataBinding?.playerLayout?.height ?: 1
        val isRightSide = oldX > screenWidth / 2.0f
        if (isRightSide) {
            // GestureDetector reports distanceY as the previous y minus the current y, so an
            // upward drag is positive. For example, 20 px up on a 1000 px layout gives 0.02, which
            // goes straight to updateVolume.
            val percent = distanceY / screenHeight
            log(TAG, "percent: $percent", false)
            if (Math.abs(percent) > 0.01f) {
                parentView?.updateVolume(percent)
            } else {
                pendingVolumePercent += percent
                if (Math.abs(pendingVolumePercent) > 0.01f) {
                    parentView?.updateVolume(pendingVolumePercent)
                    pendingVolumePercent = 0f
                }
            }
        } else {
            /**
             * 滑动距离占的屏幕百分比
             */
            val percent = distanceY / screenHeight
            if (currentBright < 0) {
                /**
                 * 最开始时获取系统亮度，并将屏幕当前亮度保存
                 */
                currentBright = Settings.System.getInt((parentView as Context).contentResolver,
                        Settings.System.SCREEN_BRIGHTNESS, 125) / 255.0f
                if (currentBright <= 0) {
                    currentBright = 0.0f
                }
            }
            /**
             * 调节屏幕亮度
             */
            currentBright += percent
            // Clamps the accumulated value, so 0.95 plus a 0.1 step gives 1.0.
            if (currentBright > 1.0f) {
                currentBright = 1.0f
            } else if (currentBright < 0.0f) {
                currentBright = 0.0f
            }
            log(TAG, "percent: $percent, bright: $currentBright", false)
            // Changes only this activity's window brightness, not the system setting. This relies
            // on parentView being an Activity.
            val window = (view.classPlayerParams?.parentView as Activity).window
            val attributesTmp = (parentView as Activity).window.attributes
            attributesTmp.screenBrightness = currentBright
            window.attributes = attributesTmp

            parentView?.showVolumeLightChangeUI(ClassroomActivity.TYPE_LIGHT, currentBright)
        }
        return super.onScroll(e1, e2, distanceX, distanceY)
    }
}) {

    // Holds -1 until an ACTION_DOWN is recorded. Every drag distance below is measured from this
    // point.
    private var firstDownX: Float = -1f
    private var firstDownY: Float = -1f
    private var isScrollInHorizontal: Boolean = false
    private var isScrollInVertical: Boolean = false
    // Becomes true once a horizontal drag passes 50 px, and stays true until release or cancel.
    private var needSeek = false
    private var originProgress: Int = 0

    // Cleared when a seek drag starts and set back to true on release or cancel.
    var canSetSeek = true

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val playerFragmentView = view.classPlayerParams?.playerFragment?.view
        // The player fragment's view gets the event first. If it consumes the event, the detector
        // ignores it and returns false.
        if (playerFragmentView?.onTouchEvent(ev) == true) {
            log(TAG, "onTouchEvent, playerFragment?.view?.onTouchEvent == true")
            return false
        }
        log(TAG, "onTouchEvent, playerFragment?.view?.onTouchEvent == false")
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                if (view.isLocked.get()) {
                    view.classPlayerParams?.viewModel?.showLock?.value = view.classPlayerParams?.viewModel?.showLock?.value != true
                    return false
                }
                firstDownX = ev.x
                firstDownY = ev.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The seek is committed once, on release or cancel; all drag state is reset for
                // the next gesture.
                if (needSeek) {
                    needSeek = false
                    view.playerController.seekToNewPosition()
                    // A cancel copy clears the detector's pending tap state before the real
                    // release reaches super at the end, so a seek release is not reported as a
                    // tap.
                    val cancelEvent = MotionEvent.obtain(ev)
                    cancelEvent.action = MotionEvent.ACTION_CANCEL
                    super.onTouchEvent(cancelEvent)
                    cancelEvent.recycle()
                }
                view.classPlayerParams?.viewModel?.isSeeking?.value = false
                canSetSeek = true
                firstDownX = -1f
                firstDownY = -1f
                isScrollInHorizontal = false
                isScrollInVertical = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Decides the axis once per gesture, on the first move whose x and y distances
                // differ. When the two are equal, neither axis is set and the check runs again on
                // the next move.
                if (!isScrollInHorizontal && !isScrollInVertical) {
                    val diffX = Math.abs(ev.x - firstDownX)
                    val diffY = Math.abs(ev.y - firstDownY)
                    if (diffX > diffY) {
                        isScrollInHorizontal = true
                    } else if (diffY > diffX) {
                        isScrollInVertical = true
                    }
                }

                if (isScrollInHorizontal) {
                    if (view.presenter != null &&
                            view.presenter?.isLive() != true &&
                            view.classPlayerParams?.dataBinding?.playerControllerLayout?.seekBar?.isEnabled == true &&
                            !view.isLocked.get()) {

                        if (needSeek) { // seek progress
                            val oldProgress = view.classPlayerParams?.viewModel?.playProgress?.value ?: 0

                            val oldSeekProgress = originProgress
                            // Measures the offset from the down point, so it includes the first 50
                            // px. For example, with originProgress 300, a 100 px drag,
                            // progressStep 2, MAX 1000 and a duration of 500, the result is 300 +
                            // 100·2·1000/500 = 700, then clamped to 0..MAX.
                            val currentSeekProgress = oldSeekProgress + (ev.x - firstDownX) * view.playerController.progressStep * ClassPlayerView.MAX / (view.presenter?.videoDuration ?: 1)
                            val newProgress = Math.max(Math.min(currentSeekProgress.toInt(), ClassPlayerView.MAX), 0)

                            log(TAG, "progressStep = ${view.playerController.progressStep}", false)
                            view.playerController.setPlaybackTime(newProgress, oldProgress)
                        } else {
                            // Requires more than 50 px of horizontal travel before seeking starts.
                            // At that point it snapshots the play and seek-bar progress and marks
                            // the view as seeking.
                            if (Math.abs(ev.x - firstDownX) > 50) {
                                view.playerController.seekStartProgress = view.classPlayerParams?.viewModel?.playProgress?.value ?: 0
                                canSetSeek = false
                                needSeek = true
                                view.classPlayerParams?.viewModel?.isSeeking?.value = true
                                originProgress = view.classPlayerParams?.dataBinding?.playerControllerLayout?.seekBar?.progress ?: 0
                            }
                        }
                    }
                    // Consumes horizontal moves even when seeking is not allowed, so they never
                    // reach onScroll and cannot change volume or brightness.
                    return true
                }
            }
        }
        // Feeds downs, releases and vertical moves to the inner listener, which turns them into
        // taps and scrolls.
        super.onTouchEvent(ev)
        return true
    }

    companion object {
        var TAG = "PlayerGestureDetector"
            private set
    }
}
