/*
 * Holds the check-in summary that Gson reads from JSON: button, picture and avatar URLs, nickname,
 * content, study target and the day and user totals.
 */
package com.zenletia.galtabex.daysign.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * totalCheckInDay is the only var, so it is the one field that can be changed on an instance after
 * parsing.
 */
data class CheckInInfo(
    @SerializedName("buttonUrl") val buttonUrl: String,
    @SerializedName("picUrl") val picUrl: String,
    @SerializedName("default") val default: String,
    @SerializedName("headUrl") val headUrl: String,
    @SerializedName("content") val content: String,
    @SerializedName("nickName") val nickName: String,
    @SerializedName("showCheckInButton") val showCheckInButton: Boolean,
    @SerializedName("studyTarget") val studyTarget: String,
    @SerializedName("totalCheckInDay") var totalCheckInDay: Int,
    @SerializedName("totalUser") val totalUser: Int
) : Serializable
