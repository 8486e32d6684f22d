/*
 * Lists the discuss module's connection and playback failure events, each tagged with a category,
 * a readable description and an upload flag.
 */
package com.galtabex.discuss.tracker

/**
 * isUpload defaults to false and no entry overrides it, so every event here reports false.
 */
enum class DiscussEvent(val category: DiscussEventCategory, val desc: String, val isUpload: Boolean = false) {
    discussSocketConnectFailed(DiscussEventCategory.appOther, "长连接连接失败"),
    discussConnectRequestFailed(DiscussEventCategory.appOther, "短连接请求失败"),
    discussSocketConnect(DiscussEventCategory.appOther, "长连接连接成功"),
    discussSocketDisconnected(DiscussEventCategory.appOther, "长连接异常断开"),
    discussPlaybackRequestFailed(DiscussEventCategory.appOther, "回放聊天数据请求失败"),
}
