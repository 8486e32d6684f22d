/*
 * Gson request body that pairs an issue id with a type code and optional content, serialized under
 * the annotated keys.
 */
package com.zenletia.galtabex.feedback.history_detail

import com.google.gson.annotations.SerializedName

data class FeedbackReplayBody(
        @SerializedName("issueId")
        val issueId: String,
        @SerializedName("type")
        val type: Int,
        @SerializedName("content")
        val content: String?

)
