/*
 * Watches for main-thread stalls by hooking the main Looper's message logging. When a message
 * starts dispatching, a stack dump is scheduled on a background handler thread. When the message
 * finishes, the pending dump is cancelled, so the dump runs only if the message is still executing
 * after the delay. start() installs the hook, and it replaces any printer set on the main Looper
 * before.
 */
package com.zenletia.galtabex.common.optimize

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Printer
import com.galtabex.library.base.utils.XLoggerUtils

object KcLogMonitor {

    /**
     * Delay in milliseconds before the stack dump runs; a message that finishes sooner cancels it.
     */
    private val TIME_BLOCK = 1000L

    /**
     * Created and started on first use, which is the first startMonitor or removeMonitor call.
     */
    private val mLogThread: HandlerThread by lazy {
        HandlerThread("KcLog").apply { start() }
    }

    private val mIoHandler: Handler by lazy {
        Handler(mLogThread.looper)
    }

    /**
     * Reused for every dump and cleared at the start of each run on the KcLog thread.
     */
    val sb = StringBuilder()

    /**
     * Runs on the KcLog thread and samples the main thread's stack at the moment the delay
     * expires. The raw string trims to each frame followed by one newline.
     */
    private val mLogRunnable = Runnable {
        val mainLooper = Looper.getMainLooper()
        val thread = mainLooper.getThread()
        val stackTrace = thread.getStackTrace()
        sb.clear()
        stackTrace.forEach {
            sb.append("""
                        $it
                        
                        """.trimIndent())
        }
        XLoggerUtils.e("LogMonitor",sb.toString())
    }

    fun startMonitor() {
        // If no matching finish line removed an earlier post, several dumps can be pending at
        // once.
        mIoHandler.postDelayed(mLogRunnable, TIME_BLOCK)
    }

    fun removeMonitor() {
        // Removes every pending post of the runnable, not just the latest one.
        mIoHandler.removeCallbacks(mLogRunnable)
    }

    // Logs the main thread's stack when a dispatched message runs longer than TIME_BLOCK
    fun start() {
        XLoggerUtils.e("LogMonitor", "start")
        val START = ">>>>> Dispatching"
        val END = "<<<<< Finished"

        // Looper prints lines starting with these prefixes before and after each message it
        // dispatches.
        Looper.getMainLooper().setMessageLogging(object : Printer{
            override fun println(x: String) {
                if (x.startsWith(START)) {
                    startMonitor()
                }
                if (x.startsWith(END)) {
                    removeMonitor()
                }
            }
        })
    }
}
