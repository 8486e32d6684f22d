/*
 * Server reply with the id of a created feedback, possibly null.
 */
package com.zenletia.galtabex.feedback.bean

import com.google.gson.annotations.SerializedName

data class FeedbackCallbackEntity(
    @SerializedName("id")
    val id: String? = null
)
