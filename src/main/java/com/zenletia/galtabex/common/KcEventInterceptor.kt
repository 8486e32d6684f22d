/*
 * Debounces events across the whole app using one shared record of the last event's time and token
 * hash.
 */
package com.zenletia.galtabex.common

import android.os.SystemClock
import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.common.orElse

/**
 * 防抖点击事件间隔拦截器
 */
object KcEventInterceptor {

    private var lastEventTime = 0L

    private var lastTokenHashCode = 0

    fun shouldSkipEvent(token: Any?): Boolean {
        val hashcode = token?.hashCode().orElse(0)
        // A repeat of the same token must come more than 500 ms later, a different token more than
        // 100 ms later. For example, 300 ms after a kept event, the same token is skipped but a
        // different one passes.
        val interval = if (hashcode == lastTokenHashCode) EVENT_TIME_INTERVAL else MIN_EVENT_TIME_INTERVAL
        val time = SystemClock.elapsedRealtime()
        return if (time - lastEventTime <= interval) {
            XLoggerUtils.i("KcEventInterceptor", "skipEvent:hashcode=$hashcode,time=$time")
            true
        } else {
            lastEventTime = time
            lastTokenHashCode = hashcode
            false
        }
    }

    const val EVENT_TIME_INTERVAL = 500L

    const val MIN_EVENT_TIME_INTERVAL = 100L
}
