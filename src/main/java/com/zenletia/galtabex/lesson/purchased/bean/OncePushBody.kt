/*
 * Three nullable strings, read and written by Gson under the same JSON key names, with no
 * defaults.
 */
package com.zenletia.galtabex.lesson.purchased.bean

import com.google.gson.annotations.SerializedName

data class OncePushBody(
        @SerializedName("courseId")
        var courseId: String?,
        @SerializedName("openId")
        var openId: String?,
        @SerializedName("secretToken")
        var secretToken: String?
)
