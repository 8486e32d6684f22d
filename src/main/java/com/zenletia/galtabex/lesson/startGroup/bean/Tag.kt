/*
 * Holds two optional strings, ftc and text, either of which may be absent from the JSON.
 */
package com.zenletia.galtabex.lesson.startGroup.bean

import com.google.gson.annotations.SerializedName

data class Tag(
        @SerializedName("ftc")
        val ftc: String?,
        @SerializedName("text")
        val text: String?
)
