/*
 * Estimates server time as a stored offset plus the device uptime clock, keeping only the offset
 * from the fastest round trip seen.
 */
package com.zenletia.galtabex

import android.os.SystemClock
import java.util.concurrent.TimeUnit

object ServerTime {

    @Volatile
    private var timeDiff: Long = 0L

    private var lastRequestSpentTime = TimeUnit.SECONDS.toMillis(5)

    @JvmStatic
    fun get(): Long = if (timeDiff == 0L) System.currentTimeMillis() else timeDiff + SystemClock.elapsedRealtime()

    /**
     * @param serverTime服务器当前时间
     * @param systemUpTimeBeforeRequest请求前本地开机时间
     */
    @JvmStatic
    @Synchronized
    fun set(serverTime: Long, systemUpTimeBeforeRequest: Long) {
        val systemUpTime = SystemClock.elapsedRealtime()
        val requestSpentTime = systemUpTime - systemUpTimeBeforeRequest
        // Example: a 200 ms round trip sets the offset to serverTime + 100 - uptime. A request no
        // faster than the best so far, which starts at 5000 ms, is ignored.
        if (serverTime > 1530000000000L && requestSpentTime < lastRequestSpentTime) {
            timeDiff = serverTime + (requestSpentTime / 2) - systemUpTime
            lastRequestSpentTime = requestSpentTime
        }
    }

}
