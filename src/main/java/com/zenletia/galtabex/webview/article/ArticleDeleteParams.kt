/*
 * Holds optional article, comment and reply ids plus type, content and picture, named for Gson by
 * SerializedName and Java-serializable.
 */
package com.zenletia.galtabex.webview.article

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ArticleDeleteParams(
    @SerializedName("articleId")
    val articleId: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("commentId")
    val commentId: String? = null,
    @SerializedName("replyId")
    val replyId: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("pic")
    val pic: String? = null
) : Serializable
