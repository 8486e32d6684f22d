/*
 * Gson model carrying a comment id from a push payload.
 */
package com.zenletia.galtabex.push.launchers

import com.google.gson.annotations.SerializedName

data class PushDynamicCommentEntity(@SerializedName("commentId") val commentId: String)
