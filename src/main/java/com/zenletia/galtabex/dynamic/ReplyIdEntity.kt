/*
 * Gson-mapped wrapper holding a single non-null replyId string.
 */
package com.zenletia.galtabex.dynamic

import com.google.gson.annotations.SerializedName

data class ReplyIdEntity(
    @SerializedName("replyId")
    val replyId: String
)
