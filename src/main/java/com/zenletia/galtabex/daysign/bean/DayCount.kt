/*
 * Holds three counts read by Gson: lateStep, maxStep and total.
 */
package com.zenletia.galtabex.daysign.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DayCount(
    @SerializedName("lateStep") val lateStep: Int,
    @SerializedName("maxStep") val maxStep: Int,
    @SerializedName("total") val total: Int
) : Serializable
