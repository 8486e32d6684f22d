/*
 * Gson maps a JSON object with a checkInDay integer list and a today integer onto this
 * Serializable value.
 */
package com.zenletia.galtabex.daysign.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DaySignMonthEntity(
        @SerializedName("checkInDay")
        val checkInDay: List<Int>,
        @SerializedName("today")
        val today: Int
) : Serializable
