/*
 * Pairs a count with a reminder text, read from the JSON keys num and remind.
 */
package com.zenletia.galtabex.lesson.startGroup.bean

import com.google.gson.annotations.SerializedName

data class Rule(
        @SerializedName("num")
        val num: Int,
        @SerializedName("remind")
        val remind: String
)
