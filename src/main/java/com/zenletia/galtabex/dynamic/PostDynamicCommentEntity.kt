/*
 * Gson-mapped payload that pairs comment text with a dynamicId and courseId, without reply fields.
 */
package com.zenletia.galtabex.dynamic

import com.google.gson.annotations.SerializedName

data class PostDynamicCommentEntity(
    @SerializedName("content")
    val content: String,
    @SerializedName("courseId")
    val courseId: Long,
    @SerializedName("dynamicId")
    val dynamicId: String
)
