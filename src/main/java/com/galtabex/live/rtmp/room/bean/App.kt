/*
 * Groups an action and response string with a nested, non-null Extra value.
 */
package com.galtabex.live.rtmp.room.bean

data class App(
    val action: String,
    val extra: Extra,
    val response: String
)
