/*
 * Holds an article's per-user state as Gson reads it from JSON: collection and vote flags with
 * their counts, channel, tag and review figures. It is Serializable, and the flag and count fields
 * are var, so they can be changed in place.
 */
package com.zenletia.galtabex.webview.article

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Defaults apply only when Kotlin calls this constructor; with no no-arg constructor, Gson leaves
 * a key missing from the JSON at the JVM default, so an absent hasRecommendComment reads false.
 */
data class ArticleEntity(
    @SerializedName("articleId")
    val articleId: String,
    @SerializedName("collection")
    var collection: Boolean,
    @SerializedName("collectionNum")
    var collectionNum: Long,
    @SerializedName("uid")
    val uid: String,
    @SerializedName("vote")
    var vote: Boolean,
    @SerializedName("hasRecommendComment")
    var hasRecommendComment: Boolean = true,
    @SerializedName("voteNum")
    var voteNum: Long,
    @SerializedName("type")
    val type: Int,
    @SerializedName("status")
    val status: Int,
    @SerializedName("channelId")
    val channelId: String,
    @SerializedName("tag")
    val tag: String? = null,
    @SerializedName("ok")
    val ok: Boolean = false,
    @SerializedName("okNum")
    val okNum: Int = 0,  // 文章通过或不通过人数
    @SerializedName("commentNum")
    val commentNum: Int = 0
) : Serializable
