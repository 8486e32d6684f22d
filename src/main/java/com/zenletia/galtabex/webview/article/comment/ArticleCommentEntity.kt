/*
 * Models one article comment as parsed by Gson. Each property is bound to the JSON key of the same
 * name, and replies nest as a list of Reply. Serializable lets it travel in a Bundle. Only pic is
 * declared nullable.
 */
package com.zenletia.galtabex.webview.article.comment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ArticleCommentEntity(
    @SerializedName("articleId")
    val articleId: String,
    @SerializedName("commentId")
    val commentId: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("ctime")
    val ctime: String,
    @SerializedName("logo")
    val logo: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("replyList")
    val replyList: List<Reply>,
    @SerializedName("status")
    val status: Int,
    @SerializedName("uid")
    val uid: String,
    @SerializedName("utime")
    val utime: String,
    @SerializedName("vote")
    val vote: Boolean,
    @SerializedName("voteNum")
    val voteNum: Long,
    @SerializedName("recommend")
    val recommend :Int,
    @SerializedName("pic")
    val pic: String?
): Serializable
{

}
