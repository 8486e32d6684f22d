/*
 * Gson model for one day's entry in a check-in calendar.
 */
package com.zenletia.galtabex.hole.entity

import com.google.gson.annotations.SerializedName

/**
 * hasCheckin arrives as a number, while the other flags are booleans.
 */
data class Daily(
    @SerializedName("daysNum") val daysNum: Int,
    @SerializedName("hasCheckin") val hasCheckin: Int,
    @SerializedName("hasReward") val hasReward: Boolean,
    @SerializedName("received") val received: Boolean
)
