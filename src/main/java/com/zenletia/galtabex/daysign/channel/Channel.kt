/*
 * Gson reads six JSON strings into this Serializable record. All six are non-nullable in Kotlin,
 * and tags is held as one string rather than a list.
 */
package com.zenletia.galtabex.daysign.channel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Channel(
        @SerializedName("articleId")
        val articleId: String,
        @SerializedName("title")
        val title: String,
        @SerializedName("type")
        val type: String,
        @SerializedName("tags")
        val tags: String,
        @SerializedName("picUrl")
        val picUrl: String,
        @SerializedName("appTargetUrl")
        val appTargetUrl: String
) : Serializable
