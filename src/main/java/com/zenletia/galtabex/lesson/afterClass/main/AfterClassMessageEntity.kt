/*
 * Holds an optional tag and message parsed from the JSON keys "tag" and "msg".
 */
package com.zenletia.galtabex.lesson.afterClass.main

import com.google.gson.annotations.SerializedName

data class AfterClassMessageEntity(
    @SerializedName("tag")
    val tag: String? = null,
    @SerializedName("msg")
    val msg: String? = null
)
