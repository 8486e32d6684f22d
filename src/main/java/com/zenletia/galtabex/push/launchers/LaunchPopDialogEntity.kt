package com.zenletia.galtabex.push.launchers

import com.google.gson.annotations.SerializedName

/**
 * 拉起 popDialog 实体
 *
 * LaunchPopDialogEntity
 */
data class LaunchPopDialogEntity(
    @SerializedName("subTitle")
    val subTitle: String,
    @SerializedName("title")
    val title: String,
    /**
     * 通过 type 展示不同的图片
     */
    @SerializedName("type")
    val type: Int
)
