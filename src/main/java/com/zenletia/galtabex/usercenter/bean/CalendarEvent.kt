/*
 * Gson-mapped calendar event whose seven fields are all nullable with null defaults, so JSON that
 * lacks any key still deserializes.
 */
package com.zenletia.galtabex.usercenter.bean

import com.google.gson.annotations.SerializedName

/**
 * Times are Longs, and nothing here checks that end comes after start.
 */
data class CalendarEvent(
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("end")
        val end: Long? = null,
        @SerializedName("noticeTime")
        val noticeTime: Long? = null,
        @SerializedName("start")
        val start: Long? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("url")
        val url: String? = null,
        @SerializedName("callback")
        val callback: String? = null
)
