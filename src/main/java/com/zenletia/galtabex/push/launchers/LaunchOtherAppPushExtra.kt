package com.zenletia.galtabex.push.launchers

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 打开第三方app实体push
 */
data class LaunchOtherAppPushExtra(
        @SerializedName("appDownloadUrl")
        val appDownloadUrl: String,
        @SerializedName("appSchemeUrl")
        val appSchemeUrl: String = "",
        @SerializedName("packageName")
        val packageName: String
) : Serializable
