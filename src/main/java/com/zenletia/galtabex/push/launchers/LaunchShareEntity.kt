package com.zenletia.galtabex.push.launchers

import com.google.gson.annotations.SerializedName

/**
 * 拉起 分享 参数实体
 *
 * LaunchShareEntity
 */
data class LaunchShareEntity(
    @SerializedName("content")
    val content: String?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("platformList")
    val platformList: List<Int>?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("url")
    val url: String?
)
