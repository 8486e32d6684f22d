/*
 * Holds a vote flag and voteNum count read by Gson from JSON.
 */
package com.zenletia.galtabex.webview.article

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ArticleVote(
        @SerializedName("vote")
        val vote: Boolean,
        @SerializedName("voteNum")
        val voteNum: Long
) : Serializable
