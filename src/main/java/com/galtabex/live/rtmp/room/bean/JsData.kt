/*
 * Pairs a method name with its parameter, both kept as plain strings.
 */
package com.galtabex.live.rtmp.room.bean

data class JsData(
        val method: String,
        val parameter: String
)
