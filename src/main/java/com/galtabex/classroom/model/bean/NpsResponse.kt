/*
 * NPS data that Gson maps from a url, an index and the entranceCopy and btnCopy strings; every
 * field is nullable and defaults to an empty string.
 */
package com.galtabex.classroom.model.bean

import com.google.gson.annotations.SerializedName

data class NpsResponse(@SerializedName("url")
                       val url: String? = "",
                       @SerializedName("index")
                       val index: String? = "",
                       @SerializedName("entranceCopy")
                       val entranceCopy: String? = "",
                       @SerializedName("btnCopy")
                       val btnCopy: String? = "")
