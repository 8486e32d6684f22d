/*
 * Holds a url, title, articleId and channelId that Gson reads from JSON.
 */
package com.zenletia.galtabex.webview.article

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so a no-arg constructor exists and keys absent from the JSON keep
 * them; channelId stays "0" unless the JSON sets it.
 */
data class ArticlePushExtra(
        @SerializedName("url")
        val url: String = "",
        @SerializedName("title")
        val title: String = "",
        @SerializedName("articleId")
        val articleId: String = "",
        @SerializedName("channelId")
        var channelId: String? = "0"
) : Serializable
