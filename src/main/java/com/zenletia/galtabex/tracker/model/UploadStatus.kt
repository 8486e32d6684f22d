/*
 * Carries one nullable Int, bound to the JSON key "code" for Gson.
 */
package com.zenletia.galtabex.tracker.model

import com.google.gson.annotations.SerializedName

data class UploadStatus(
        @SerializedName("code")
        val code: Int? = 0
)
