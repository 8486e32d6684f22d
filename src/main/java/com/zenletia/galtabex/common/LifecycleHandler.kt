/*
 * A Handler tied to a Lifecycle that runs once-per-second tick callbacks on the given looper,
 * which is the main looper by default. On ON_DESTROY it unregisters its observer, resets lastCount
 * and drops every pending message, so ticks stop along with the owner. countDown runs a finite
 * descending sequence. count runs an open-ended ascending one that pause stops and a later count
 * call resumes from lastCount.
 */
package com.zenletia.galtabex.common

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class LifecycleHandler : Handler {

    /**
     * Holds the next value count will deliver. count's default argument reads it, so a call after
     * pause continues where it stopped.
     */
    var lastCount = 0

    var isPause = true

    @JvmOverloads
    constructor(lifecycle: Lifecycle, looper: Looper = Looper.getMainLooper(), callback: Callback? = null) : super(looper, callback) {
        lifecycle.addObserver(object : GenericLifecycleObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (Lifecycle.Event.ON_DESTROY == event) {
                    source.lifecycle.removeObserver(this)
                    lastCount = 0
                    isPause = false
                    this@LifecycleHandler.removeCallbacksAndMessages(null)
                }
            }
        })
    }


    /**
     * Calls task at once and then every second with count, count-1 and so on down to 0, then
     * stops. A count of 3 runs task four times (3, 2, 1, 0), and a negative count runs it once.
     */
    fun countDown(count: Int, task: (Int) -> Unit) {
        this.post(object : Runnable {
            var mCount = count
            override fun run() {
                task(mCount)
                if (mCount-- > 0) {
                    this@LifecycleHandler.postDelayed(this, 1000)
                }
            }
        })
    }

    /**
     * Counts upward until paused or destroyed: a count of 5 calls task with 5, 6, 7 and so on.
     */
    fun count( count: Int = lastCount, task: (Int) -> Unit) {
        this.post(object : Runnable {
            var mCount = count
            override fun run() {
                task(mCount)
                lastCount = ++mCount
                this@LifecycleHandler.postDelayed(this, 1000)
            }
        })
        isPause = false
    }

    fun pause(){
        // Removes every pending callback and message on this handler, not only those posted by
        // count, so a running countDown stops too.
        removeCallbacksAndMessages(null)
        isPause = true
    }
}
