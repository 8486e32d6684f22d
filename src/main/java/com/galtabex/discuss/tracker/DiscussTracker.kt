/*
 * Reports a DiscussEvent to DiscussManager's service, adding the current target IP and an error
 * message as string extras.
 */
package com.galtabex.discuss.tracker

import com.galtabex.discuss.DiscussManager

/**
 * discuss 模块检测事件，附带目标 IP 和错误原因字段
 */
object DiscussTracker {

    private const val KEY_TARGET_IP = "targetip"
    private const val KEY_ERROR_MSG = "errormsg"

    private const val ERROR_REASON_UNKNOW = "unknow error"
    const val ERROR_SOCKET_HOST_LIST_EMPTY = "socket host list empty"
    const val ERROR_SOCKET_HOST_LIST_FAIL = "socket host list fail"


    fun tracker(event: DiscussEvent, errormsg: String?) {
        val extras = mutableMapOf<String, String>()
        extras[KEY_TARGET_IP] = DiscussManager.targetIP
        // A null or empty message becomes "unknow error", so the errormsg extra is never empty.
        extras[KEY_ERROR_MSG] = if (errormsg.isNullOrEmpty()) ERROR_REASON_UNKNOW else errormsg!!

        // Enum names travel as plain strings, e.g. discussSocketConnect with category appOther.
        DiscussManager.discussService.tracker(event.name, event.category.name, event.isUpload, extras)
    }

}
