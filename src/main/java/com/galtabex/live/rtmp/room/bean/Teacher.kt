/*
 * Teacher record holding a numeric id, a logo string and a name.
 */
package com.galtabex.live.rtmp.room.bean

data class Teacher(
    val id: Int,
    val logo: String,
    val name: String
)
