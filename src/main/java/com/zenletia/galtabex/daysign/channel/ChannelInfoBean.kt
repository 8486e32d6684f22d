/*
 * A Serializable pair of name and action strings, each read by Gson from its named JSON key.
 */
package com.zenletia.galtabex.daysign.channel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ChannelInfoBean(
        @SerializedName("name")
        val name: String, // 介绍
        @SerializedName("action")
        val action: String
) : Serializable
