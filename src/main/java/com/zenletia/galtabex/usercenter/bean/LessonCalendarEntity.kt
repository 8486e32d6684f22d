/*
 * Gson-mapped lesson entry whose fields are all nullable with null defaults, so any JSON key may
 * be absent.
 */
package com.zenletia.galtabex.usercenter.bean

import com.google.gson.annotations.SerializedName

/**
 * begin and finish are Longs and earlyNotice an Int, and no check relates finish to begin.
 */
data class LessonCalendarEntity(
    @SerializedName("begin")
    val begin: Long? = null,
    @SerializedName("earlyNotice")
    val earlyNotice: Int? = null,
    @SerializedName("finish")
    val finish: Long? = null,
    @SerializedName("remark")
    val remark: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("url")
    val url: String? = null
)
