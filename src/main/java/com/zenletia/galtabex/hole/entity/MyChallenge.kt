package com.zenletia.galtabex.hole.entity

import com.google.gson.annotations.SerializedName

/**
 * 挑战列表
 */
data class MyChallenge(
    @SerializedName("activityId")
    val activityId: Int,
    @SerializedName("cover")
    val cover: String,
    @SerializedName("ctime")
    val ctime: Long,
    @SerializedName("dayCountContent")
    val dayCountContent: String,
    @SerializedName("isFinish")
    val isFinish: Boolean,
    @SerializedName("jumpUrl")
    val jumpUrl: String
)
