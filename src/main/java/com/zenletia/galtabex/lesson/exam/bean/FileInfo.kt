/*
 * Name and URL of an exam file, as Gson maps them from JSON.
 */
package com.zenletia.galtabex.lesson.exam.bean

import com.google.gson.annotations.SerializedName

data class FileInfo(
        @SerializedName("name")
        var name: String?,
        @SerializedName("url")
        var url: String?
)
