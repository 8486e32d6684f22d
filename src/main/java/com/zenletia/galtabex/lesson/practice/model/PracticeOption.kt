/*
 * Describes one option whose image, code and content fields are mapped from JSON keys of the same
 * names.
 */
package com.zenletia.galtabex.lesson.practice.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * randomCode has no SerializedName annotation and defaults to an empty string when the option is
 * built in Kotlin.
 */
data class PracticeOption(
        @SerializedName("img")
        var img: String?,
        @SerializedName("code")
        var code: String?,
        @SerializedName("content")
        var content: String?,
        var randomCode: String = ""
) : Serializable
