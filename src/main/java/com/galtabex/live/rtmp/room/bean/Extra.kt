/*
 * Pairs a title with a url; both fields are non-null strings.
 */
package com.galtabex.live.rtmp.room.bean

data class Extra(
    val title: String,
    val url: String
)
