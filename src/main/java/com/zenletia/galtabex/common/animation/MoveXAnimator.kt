/*
 * Slides a view's x coordinate toward a target on the main thread by re-posting itself to a
 * Handler once per pass until progress reaches 1. start records the starting x, the distance and
 * the start time, then posts the first pass. Each run derives progress from elapsed time and sets
 * view.x. stop removes any pending pass.
 */
package com.zenletia.galtabex.common.animation

import android.os.Handler
import android.os.Looper
import android.view.View

class MoveXAnimator(val view: View) : Runnable {
    private var distance: Float = 0.toFloat()
    private var originalX: Float = 0.toFloat()
    private var destinationX: Float = 0.toFloat()
    // 是否先越过目标位置再回到目标位置
    private var isSpecial = false
    private var startingTime: Long = 0L
    private val handler: Handler = Handler(Looper.getMainLooper())

    fun start(destinationX: Float, isSpecial: Boolean = false) {
        this.destinationX = destinationX
        originalX = view.x
        distance = this.destinationX - originalX
        startingTime = System.currentTimeMillis()
        this.isSpecial = isSpecial
        handler.post(this)
    }

    override fun run() {
        // A view that is no longer attached ends the loop here without re-posting.
        if (view.rootView == null || view.rootView.parent == null) {
            //the view has been  removed
            return
        }
        val nowTime = System.currentTimeMillis()
        val duration = nowTime - startingTime
        val distance = distance
        // Elapsed/400 is capped at 0.8 and then scaled by 1.25, so progress hits exactly 1 at 320
        // ms; for example, 200 ms gives 0.5 × 1.25 = 0.625.
        val process = (duration / 400.0f).coerceAtMost(0.8f) * 1.25f
        if (isSpecial) {
            // The first 30% of progress runs toward distance/0.9, which carries the view past
            // destinationX. The 30–80% phase offsets the view back by up to 20% of the distance.
            // The last 20% returns it to destinationX.
            if (process in 0f..0.3f) {
                val tempProcess = process * 3.33f
                val deltaX = originalX + distance / 0.9f * tempProcess
                view.x = deltaX
            } else if (process in 0.3f..0.8f) {
                val tempProcess = 1 - (0.8f - process) / 0.5f
                val deltaX = -0.2f * tempProcess * distance
                view.x = destinationX + deltaX
            } else {
                val tempProcess = (1 - process) * 5
                view.x = destinationX - 0.2f * distance * tempProcess
            }
        } else {
            // This closes a share of the remaining gap equal to progress, so the pass at progress
            // 1 lands exactly on destinationX.
            move((destinationX - view.x) * process)
        }
        if (process < 1) {
            handler.post(this)
        } else {
            isSpecial = false
        }
    }

    private fun move(dx: Float) {
        view.x = view.x + dx
    }

    fun stop() {
        handler.removeCallbacks(this)
    }
}
