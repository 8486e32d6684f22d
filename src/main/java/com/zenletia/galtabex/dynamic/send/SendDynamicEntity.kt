package com.zenletia.galtabex.dynamic.send

import com.google.gson.annotations.SerializedName

/**
 * 发送动态
 */
data class SendDynamicEntity(
        @SerializedName("title")
        val title: String,
        @SerializedName("type")
        val type: Int,
        @SerializedName("vitality")
        val vitality: String?
)
