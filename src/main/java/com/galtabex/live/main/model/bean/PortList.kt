/*
 * Holds a list of Port entries with a ping interval in milliseconds (a stored 0 reads as 32) and
 * the delay and timeout thresholds.
 */
package com.galtabex.live.main.model.bean

import com.galtabex.live.main.model.http.bean.Port
import com.galtabex.live.model.http.bean.BaseListEntity

/**
 * 获取翻译列表的bean
 */
class PortList : BaseListEntity<Port>() {
    /**
     * ping的时间，毫秒，为0时使用默认值32
     */
    var pingMill = 32
        get() = if (field == 0) 32 else field
    /**
     * 延时 (ms)， 设置的阈值
     */
    var delayThreshold = 100
    /**
     * 超时 (ms), 设置的阈值
     */
    var timeoutThreshold = 1000
    /**
     * pingMill is read through its getter, so a stored 0 prints as 32, followed by the base
     * entity's own text.
     */
    override fun toString(): String {
        return """
            pingMill = $pingMill
            ${super.toString()}"""
    }
}
