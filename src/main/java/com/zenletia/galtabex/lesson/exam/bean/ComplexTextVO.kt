/*
 * Content of part of a question as optional image, audio and text strings.
 */
package com.zenletia.galtabex.lesson.exam.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializable, so it can go into a Bundle or Intent extra.
 */
data class ComplexTextVO(
        @SerializedName("img")
        var img: String?,
        @SerializedName("mp3")
        var mp3: String?,
        @SerializedName("txt")
        var txt: String?
):Serializable
