package com.galtabex.classroom.model.bean

import com.google.gson.annotations.SerializedName

/**
 * 用于展示在公告栏的数据 data class used in announcement list
 */
data class AnnouncementBean(

    @SerializedName("id")
    val id: Int? = 0,

    @SerializedName("needDelete")
    val needDelete: Boolean? = false,

    @SerializedName("announcement")
    val announcement: String? = "",

    @SerializedName("createTime")
    val createTime: Long? = 0,
    @SerializedName("protocol")
    val protocol: Protocol? = null
)
