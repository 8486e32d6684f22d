package com.galtabex.custom.classroom.plugin.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Describe <H5>调里面的一些配置信息</H5>
 */
data class CustomConfig(
        @SerializedName("onlyLive")
        val onlyLive: Int? = null,
        @SerializedName("windowId")
        val windowId: String? = null,
        @SerializedName("keepSize")
        val keepSize: Int? = null,
        @SerializedName("errorMsg")
        val errorMsg: String? = null
):Serializable
