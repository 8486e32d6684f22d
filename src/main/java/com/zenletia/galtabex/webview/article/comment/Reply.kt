/*
 * Holds one reply to an article comment, as read by Gson. Each JSON key is mapped by
 * @SerializedName to the property of the same name.
 */
package com.zenletia.galtabex.webview.article.comment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializable lets a Reply be put into an Intent or Bundle. ctime and utime stay as raw strings
 * and are not parsed here.
 */
data class Reply(
        @SerializedName("commentId")
        val commentId: String,
        @SerializedName("content")
        val content: String,
        @SerializedName("ctime")
        val ctime: String,
        @SerializedName("fromLogo")
        val fromLogo: String,
        @SerializedName("fromName")
        val fromName: String,
        @SerializedName("fromUid")
        val fromUid: String,
        @SerializedName("replyId")
        val replyId: String,
        @SerializedName("toName")
        val toName: String,
        @SerializedName("toUid")
        val toUid: String,
        @SerializedName("utime")
        val utime: String,
        @SerializedName("vote")
        val vote: Boolean,
        @SerializedName("voteNum")
        val voteNum: Long
) : Serializable
