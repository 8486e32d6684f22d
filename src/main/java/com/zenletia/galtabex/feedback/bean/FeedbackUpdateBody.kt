/*
 * Request body pairing a feedback issue id with a log URL.
 */
package com.zenletia.galtabex.feedback.bean

import com.google.gson.annotations.SerializedName

data class FeedbackUpdateBody(
    @SerializedName("issueId")
    val issueId: String? = null,
    @SerializedName("logUrl")
    val logUrl: String? = null
)
