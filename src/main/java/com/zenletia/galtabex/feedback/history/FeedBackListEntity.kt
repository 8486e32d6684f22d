/*
 * Gson model of the feedback history response, read from its list key.
 */
package com.zenletia.galtabex.feedback.history

import com.google.gson.annotations.SerializedName

data class FeedBackListEntity(
    @SerializedName("list")
    val list: ArrayList<FeedBackHistoryBean>
)
