/*
 * Groups courseId, uid and a type that defaults to 1, with Gson keys as named.
 */
package com.zenletia.galtabex.dynamic

import com.google.gson.annotations.SerializedName

data class PostAttentionEntity(
    @SerializedName("courseId")
    val courseId: String? = null,
    @SerializedName("type")
    val type: Int? = 1,
    @SerializedName("uid")
    val uid: String? = null
)
