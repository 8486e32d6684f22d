/*
 * Every field defaults to null, giving a no-argument constructor, so Gson can build it from JSON
 * that lacks any key.
 */
package com.zenletia.galtabex.lesson.purchased.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LessonTagBtnStyle(
    @SerializedName("bdc")
    var bdc: String? = null,
    @SerializedName("bgc")
    var bgc: String? = null,
    @SerializedName("ftc")
    var ftc: String? = null,
    @SerializedName("text")
    var text: String? = null
) : Serializable
