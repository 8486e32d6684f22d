/*
 * Holds the JSON field open as a nullable integer, filled by Gson.
 */
package com.zenletia.galtabex.lesson.practice.model

import com.google.gson.annotations.SerializedName

data class AskEnableEntity(
    @SerializedName("open") var open: Int?
)
