/*
 * Pairs a dayTime string with an isDaySign flag, both read from JSON by Gson.
 */
package com.zenletia.galtabex.daysign.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class WeekBean(
        @SerializedName("dayTime")
        val dayTime: String,

        @SerializedName("isDaySign")
        val isDaySign: Boolean
) : Serializable
