/*
 * Defines the action names a plugin page can send to JsBridge.onCall and the status codes JsBridge
 * reports back through the page's response function.
 */
package com.galtabex.custom.classroom.plugin.business

const val GET_ROOM_USER = "getRoomUsers"
const val LOG = "log"
const val GET_APP_INFO = "getAppInfo"
const val CLOSE_WINDOW = "closeWindow"
const val CHANGE_CONTAINER_SIZE = "changeContainerSize"
const val SEND_PROTOCOL_MSG = "sendProtocolMsg"
const val GET_ROOM_INFO = "getRoomInfo"

// 返回状态码
const val RESPONSE_STATE_SUCCESS = 0 //执行成功
const val RESPONSE_STATE_NO_ACTION = 1 //无此方法
/**
 * Sent when a callback name or room data is missing, or when decoding or parsing throws.
 */
const val RESPONSE_STATE_ILLEGAL_ARGS = 2 //参数非法
