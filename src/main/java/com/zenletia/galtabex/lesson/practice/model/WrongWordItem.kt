package com.zenletia.galtabex.lesson.practice.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 错词本列表存储类
 */
data class WrongWordItem (
    @SerializedName("cn")
    var cn: String?,
    @SerializedName("word")
    var word: String?,
    @SerializedName("wordType")
    var wordType: Int?,
    var isOpen: Boolean? = false

) : Serializable
