/*
 * Gson model of the check-in summary, which nests one Daily per calendar day in dailyList beside
 * streak counters and today's status.
 */
package com.zenletia.galtabex.hole.entity

import com.google.gson.annotations.SerializedName

/**
 * If the JSON omits a list, Gson leaves it null even though the type is non-null.
 */
data class DailyInfo(
    @SerializedName("broadcastList") val broadcastList: List<String>,
    @SerializedName("consecutiveDays") val consecutiveDays: Int,
    @SerializedName("cumulativeDays") val cumulativeDays: Int,
    @SerializedName("dailyList") val dailyList: List<Daily>,
    @SerializedName("sharePicUrl") val sharePicUrl: String,
    @SerializedName("todayCheckin") val todayCheckin: Boolean,
    @SerializedName("unclaimedReward") val unclaimedReward: Boolean
)
