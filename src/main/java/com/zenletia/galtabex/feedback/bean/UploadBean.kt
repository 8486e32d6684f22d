/*
 * Gson-mapped pair of a url and an absolute path, both nullable.
 */
package com.zenletia.galtabex.feedback.bean

import com.google.gson.annotations.SerializedName

data class UploadBean(
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("absolutePath")
    var absolutePath: String? = null
)
