/*
 * Gson-mapped comment payload keyed by commentId and courseId, whose reply fields default to null
 * and can be set after construction.
 */
package com.zenletia.galtabex.dynamic

import com.google.gson.annotations.SerializedName

data class PostCommentEntity(
    @SerializedName("commentId")
    val commentId: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("courseId")
    val courseId: Long,
    @SerializedName("replyId")
    var replyId: String? = null,
    @SerializedName("replyUid")
    var replyUid: String? = null
)
