package com.zenletia.galtabex.push.model.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The extra of the actions that open a channel.
 */
data class ActionChannelExtra(
        @SerializedName("channelId")
        val channelId: String? = null,

        @SerializedName("channelName")
        val channelName: String? = null
) : Serializable
