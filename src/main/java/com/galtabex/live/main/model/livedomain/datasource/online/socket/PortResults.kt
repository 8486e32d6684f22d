/*
 * Holds an original list of delayed ports and an optional list of selectable ones.
 */
package com.galtabex.live.main.model.livedomain.datasource.online.socket

import com.galtabex.live.main.model.livedomain.datasource.online.socket.bean.DelayedPort

data class PortResults(
        var originList: List<DelayedPort> = ArrayList(),// 原始列表
        var selectList: List<DelayedPort>? = ArrayList()   // 可选列表
)
