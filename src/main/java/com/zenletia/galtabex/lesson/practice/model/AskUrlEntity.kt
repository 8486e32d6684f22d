/*
 * Carries the questionsUrl string that Gson maps from the JSON field of the same name.
 */
package com.zenletia.galtabex.lesson.practice.model

import com.google.gson.annotations.SerializedName

data class AskUrlEntity(
    @SerializedName("questionsUrl") var questionsUrl: String?
)
