package com.zenletia.galtabex.common.model.bean

import com.google.gson.annotations.SerializedName

/**
 * status for those request which's response has no content except status.
 */
data class Status(
        @SerializedName(value = "status", alternate = arrayOf("state", "results"))
        val status: Int)
