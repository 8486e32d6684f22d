/*
 * Groups a nullable list of Channel items with a Long time and a Long pushGroupId, all parsed by
 * Gson from JSON.
 */
package com.zenletia.galtabex.daysign.channel

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

data class ChannelItemBean(
        @SerializedName("time")
        val time: Long,
        @SerializedName("pushGroupId")
        val pushGroupId: Long,
        @SerializedName("list")
        val list: ArrayList<Channel>?
) : Serializable
