package com.zenletia.galtabex.hole.entity

import com.google.gson.annotations.SerializedName

/**
 * 挑战点击使用的toolid
 */
data class ToolId(
    @SerializedName("toolId")
    val toolId: String? = null
)
