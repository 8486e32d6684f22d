/*
 * Gson maps the JSON keys "remind" and "wordRules" onto these two read-only fields.
 */
package com.zenletia.galtabex.lesson.startGroup.bean

import com.google.gson.annotations.SerializedName

data class Word (
        @SerializedName("remind")   val remind : String,
        @SerializedName("wordRules")  val wordRules : List<Rule>
)
